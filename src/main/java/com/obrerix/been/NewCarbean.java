/*
 * One car listing as seven strings; alt can be set but not read back, while the others each have a
 * getter.
 */
package com.obrerix.been;

/**
 * One new-car item in the new-car shop list.
 */
public class NewCarbean {

	private String id;
	/**
	 * car_xi, car_pan and car_offic are stored as given.
	 */
	private String car_xi;
	private String car_pan;
	private String car_offic;
	private String url;
	private String alt;
	/**
	 * Price kept as text; nothing here parses it.
	 */
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCar_xi() {
		return car_xi;
	}

	public void setCar_xi(String car_xi) {
		this.car_xi = car_xi;
	}

	public String getCar_pan() {
		return car_pan;
	}

	public void setCar_pan(String car_pan) {
		this.car_pan = car_pan;
	}

	public String getCar_offic() {
		return car_offic;
	}

	public void setCar_offic(String car_offic) {
		this.car_offic = car_offic;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
