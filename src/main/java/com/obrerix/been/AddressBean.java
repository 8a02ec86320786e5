/*
 * Plain holder of one saved address, each field a string with a getter and setter; nothing is
 * checked or converted, so an unset field reads back null.
 */
package com.obrerix.been;

/**
 * One saved delivery address. status2 holds the address entry's own status value.
 */
public class AddressBean {

	private String id;
	private String shop_city;
	private String address;
	private String postcode;
	/**
	 * A single string despite the plural name.
	 */
	private String names;
	/**
	 * Stored as given; this class gives its values no meaning.
	 */
	private String status2;
	private String mobile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_city() {
		return shop_city;
	}

	public void setShop_city(String shop_city) {
		this.shop_city = shop_city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getStatus2() {
		return status2;
	}

	public void setStatus2(String status2) {
		this.status2 = status2;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
