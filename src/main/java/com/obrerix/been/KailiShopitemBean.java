/*
 * Holds one goods entry as five strings with a getter and setter each, the same fields as
 * HouBeiXiangBean without eval_count.
 */
package com.obrerix.been;

/**
 * One goods item of a shop's goods strip.
 */
public class KailiShopitemBean {

	private String goods_id;
	private String goods_name;
	/**
	 * Both prices are kept as raw strings; any comparison or formatting is up to the reader.
	 */
	private String goods_price;
	private String market_price;
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
