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
	private ArrayList<CityBean> city;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDatagroup() {
		return datagroup;
	}

	public void setDatagroup(String datagroup) {
		this.datagroup = datagroup;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getLevel() {
		return level;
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
