/*
 * Order row for a new car, all fields strings. oid and carid are set-only, so a reader sees name,
 * prices, end time, status and url but not the ids.
 */
package com.obrerix.been;

/**
 * One new-car order row.
 */
public class NewCarOderBean {

	private String oid;
	private String carid;
	private String carname;
	private String price;
	/**
	 * Stored beside price as a separate string; nothing here relates or totals the two.
	 */
	private String deposit_price;
	private String endtime;
	/**
	 * Kept raw; this class gives its values no meaning.
	 */
	private String status;
	private String url;

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDeposit_price() {
		return deposit_price;
	}

	public void setDeposit_price(String deposit_price) {
		this.deposit_price = deposit_price;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
