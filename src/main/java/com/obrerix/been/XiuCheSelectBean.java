/*
 * Name and value pair with a getter and setter each; both strings are stored as given.
 */
package com.obrerix.been;

/**
 * One selectable region (name and value) in the repair-zone filter.
 */
public class XiuCheSelectBean {

	private String dataname;
	/**
	 * Either field is null until set.
	 */
	private String datavalue;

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

}
