/*
 * Holds one top-level area entry with its child CityBean list. Only the city list has a getter, so
 * the other fields are written but never read back through this class.
 */
package com.obrerix.been;

import java.util.ArrayList;

/**
 * One province entry of the area list, with its cities.
 */
public class Add_addressBean {

	private String id;
	private String dataname;
	private String datavalue;
	private String datagroup;
	private String orderid;
	private String level;
	/**
	 * Stored by reference from setCity and null until it is called.
	 */
	private ArrayList<CityBean> city;

	public void setId(String id) {
		this.id = id;
	}

	public void setDataname(String dataname) {
		this.dataname = dataname;
	}

	public void setDatavalue(String datavalue) {
		this.datavalue = datavalue;
	}

	public void setDatagroup(String datagroup) {
		this.datagroup = datagroup;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public ArrayList<CityBean> getCity() {
		return city;
	}

	public void setCity(ArrayList<CityBean> city) {
		this.city = city;
	}

}
