package com.obrerix.been;

/**
 * Plain holder for id, seller name and phone. The fields are declared after the accessors and are
 * package-visible.
 */
public class TehuiqiaogouinfoBean_item {

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShop_sellname() {
		return shop_sellname;
	}
	public void setShop_sellname(String shop_sellname) {
		this.shop_sellname = shop_sellname;
	}
	public String getShop_tel() {
		return shop_tel;
	}
	public void setShop_tel(String shop_tel) {
		this.shop_tel = shop_tel;
	}
	String id;
	String shop_sellname;
	String shop_tel ;
}
