/*
 * Holds one shop row as eight strings; alt, shop_lng and shop_lat can be set but have no getters,
 * so readers see only id, name, url, score and address.
 */
package com.obrerix.been;

/**
 * One repair shop in the repair-zone list.
 */
public class XiuCheShoptBean {

	private String id;
	private String shop_sellname;
	private String url;
	private String alt;
	/**
	 * The score stays text, as given.
	 */
	private String fen;
	private String shop_address;
	/**
	 * Coordinates are kept as raw strings and never read back through this class.
	 */
	private String shop_lng;
	private String shop_lat;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getShop_address() {
		return shop_address;
	}

	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public void setShop_lng(String shop_lng) {
		this.shop_lng = shop_lng;
	}

	public void setShop_lat(String shop_lat) {
		this.shop_lat = shop_lat;
	}

}
