/*
 * Six strings with a getter and setter each; RenraRenActivity fills all of them from a shop entry
 * and reads id and shop_sellname back on a click.
 */
package com.obrerix.been;

/**
 * Plain holder for id, seller name and phone, plus the shop address, image URL and score (fen).
 * The fields are declared after the accessors and are package-visible.
 */
public class RenraRenBean_item {

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShop_sellname() {
		return shop_sellname;
	}
	public void setShop_sellname(String shop_sellname) {
		this.shop_sellname = shop_sellname;
	}
	public String getShop_tel() {
		return shop_tel;
	}
	public void setShop_tel(String shop_tel) {
		this.shop_tel = shop_tel;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getFen() {
		return fen;
	}
	public void setFen(String fen) {
		this.fen = fen;
	}
	/**
	 * Any class in this package can set these directly, so the setters are not the only writers.
	 */
	String id;
	String shop_sellname;
	String shop_tel ;
	String shop_address;
	String url;
	String fen;
}
