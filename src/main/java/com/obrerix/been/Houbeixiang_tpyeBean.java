/*
 * Three-string holder; parentid can be set but has no getter, so only catid and catname are read
 * back.
 */
package com.obrerix.been;

/**
 * One type or sort option (catid, catname, parentid). Sort options store the order value in catid and the name in catname.
 */
public class Houbeixiang_tpyeBean {

	private String catid;
	private String catname;
	/**
	 * Write-only from outside this class.
	 */
	private String parentid;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

}
