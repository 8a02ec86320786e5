/*
 * Holds one discounted goods item: two prices, a score, an end time and a title array, each kept
 * as given with a getter and setter.
 */
package com.obrerix.been;

/**
 * Flash-sale / featured goods item shown on the home page and the discount list.
 */
public class TeHuiBean {

	private String goods_id;
	private String url;
	private String goods_name;
	/**
	 * Separate strings; nothing here checks that the active price is below goods_price.
	 */
	private String active_prices;
	private String goods_price;
	private String fen;
	/**
	 * Kept as a string; any countdown must parse it itself.
	 */
	private String end_time;
	/**
	 * Stored and returned by reference; null until set.
	 */
	private String[] goods_titles;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getActive_prices() {
		return active_prices;
	}

	public void setActive_prices(String active_prices) {
		this.active_prices = active_prices;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String[] getGoods_titles() {
		return goods_titles;
	}

	public void setGoods_titles(String[] goods_titles) {
		this.goods_titles = goods_titles;
	}

}
