/*
 * Mutable record for one app listing: a name, an image URL, a download URL and a text line, each
 * read and written through plain getters and setters.
 */
package com.obrerix.been;

public class AppsBean {

	String appname;
	String appimagurl;
	String appdownurl;
	/**
	 * Apps_Adapter shows this value as the second text line of a row.
	 */
	String appAd;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppimagurl() {
		return appimagurl;
	}

	public void setAppimagurl(String appimagurl) {
		this.appimagurl = appimagurl;
	}

	public String getAppdownurl() {
		return appdownurl;
	}

	public void setAppdownurl(String appdownurl) {
		this.appdownurl = appdownurl;
	}

	public String getAppAd() {
		return appAd;
	}

	public void setAppAd(String appAd) {
		this.appAd = appAd;
	}

}
