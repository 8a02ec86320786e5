/*
 * Carries one goods item as strings exactly as parsed; ReMaiShopActivity fills all six fields from
 * a list entry and reads goods_id back on a row click.
 */
package com.obrerix.been;

/**
 * One goods item in the trunk / Kaili-zone list.
 */
public class HouBeiXiangBean {

	private String goods_id;
	private String goods_name;
	private String url;
	/**
	 * Prices stay strings, so no formatting or arithmetic happens here; a reader must parse them.
	 */
	private String goods_price;
	private String market_price;
	/**
	 * Kept as text like the rest.
	 */
	private String eval_count;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getEval_count() {
		return eval_count;
	}

	public void setEval_count(String eval_count) {
		this.eval_count = eval_count;
	}

}
