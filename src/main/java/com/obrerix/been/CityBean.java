/*
 * Middle level of a three-level area tree: Add_addressBean holds CityBean entries and each
 * CityBean holds InfosBean entries. Only dataname, datavalue and infos can be read back.
 */
package com.obrerix.been;

import java.util.ArrayList;

/**
 * One city entry of the area list, with its counties (infos).
 */
public class CityBean {

	private String id;
	private String dataname;
	private String datavalue;
	private String datagroup;
	private String orderid;
	private String level;
	/**
	 * Set by reference and null until setInfos runs, so a walker of the tree must expect null
	 * here.
	 */
	private ArrayList<InfosBean> infos;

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

	public void setDatagroup(String datagroup) {
		this.datagroup = datagroup;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public ArrayList<InfosBean> getInfos() {
		return infos;
	}

	public void setInfos(ArrayList<InfosBean> infos) {
		this.infos = infos;
	}

}
