/*
 * Groups shop items under one region entry: dataname and datavalue label it and shop_namelist
 * holds its rows; dataid has no getter.
 */
package com.obrerix.been;

import java.util.ArrayList;

/**
 * One region (dataid, dataname, datavalue) with its list of pickup shops.
 */
public class RenraRenBean {

	private String dataid;
	private String dataname;
	private String datavalue;
	/**
	 * Kept by reference and null until set; adding to the returned list changes this bean's list.
	 */
	private ArrayList<RenraRenBean_item> shop_namelist;

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public String getDataname() {
		return dataname;
	}

	public void setDataname(String dataname) {
		this.dataname = dataname;
	}

	public String getDatavalue() {
		return datavalue;
	}

	public void setDatavalue(String datavalue) {
		this.datavalue = datavalue;
	}

	public ArrayList<RenraRenBean_item> getShop_namelist() {
		return shop_namelist;
	}

	public void setShop_namelist(ArrayList<RenraRenBean_item> shop_namelist) {
		this.shop_namelist = shop_namelist;
	}

}
