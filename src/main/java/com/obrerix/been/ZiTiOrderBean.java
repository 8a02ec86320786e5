/*
 * Mirrors one pickup order record as forty string fields, all stored as given with no parsing or
 * checks. Only seven can be read back: num, price, total_price, status, endtime, goods_name and
 * url. Every other field has just a setter, so a parser can copy a full record in while readers of
 * the bean see only those seven values.
 */
package com.obrerix.been;

/**
 * One pickup (self-collect) order row.
 */
public class ZiTiOrderBean {

	/**
	 * oid, out_trade_no, goods_id and the seller and user ids below are write-only, so nothing
	 * reading this bean can get an order id back from it.
	 */
	private String oid;
	private String out_trade_no;
	private String goods_id;
	/**
	 * num and price are strings, and total_price is stored separately rather than derived, so num
	 * "2" and price "10" need not give a total of "20".
	 */
	private String num;
	private String price;
	private String seller_id;
	private String goods_seller_id;
	private String userid;
	private String openid;
	/**
	 * The coupon and fullfree fields are set-only, and total_price does not reflect them through
	 * any code here.
	 */
	private String fullfree_id;
	private String coupon_id;
	private String coupon_fess;
	private String total_price;
	private String tuan_id;
	/**
	 * status has a getter; flag, kept apart from it, does not.
	 */
	private String status;
	private String flag;
	/**
	 * The time fields stay strings with no parsing; of them only endtime can be read back.
	 */
	private String pay_time;
	private String payment;
	private String addtime;
	private String is_status;
	private String is_eval;
	private String endtime;
	/**
	 * Address parts are split into shop_prov, shop_city and shop_country, plus address and names,
	 * all set-only.
	 */
	private String shop_prov;
	private String shop_city;
	private String goods_name;
	private String shop_country;
	private String address;
	private String names;
	/**
	 * is_send, send_status, send_time and rece_time are set-only and kept as text.
	 */
	private String is_send;
	private String send_status;
	private String send_time;
	private String rece_time;
	private String is_status_time;
	private String tel;
	private String tot_transport;
	private String type_price;
	/**
	 * groups_oid and groups_type, like tuan_id, are set-only.
	 */
	private String groups_oid;
	private String groups_type;
	private String refund;
	/**
	 * One of the readable fields; null until setUrl.
	 */
	private String url;

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public void setGoods_seller_id(String goods_seller_id) {
		this.goods_seller_id = goods_seller_id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setFullfree_id(String fullfree_id) {
		this.fullfree_id = fullfree_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setCoupon_fess(String coupon_fess) {
		this.coupon_fess = coupon_fess;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public void setTuan_id(String tuan_id) {
		this.tuan_id = tuan_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setIs_status(String is_status) {
		this.is_status = is_status;
	}

	public void setIs_eval(String is_eval) {
		this.is_eval = is_eval;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setShop_prov(String shop_prov) {
		this.shop_prov = shop_prov;
	}

	public void setShop_city(String shop_city) {
		this.shop_city = shop_city;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setShop_country(String shop_country) {
		this.shop_country = shop_country;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public void setIs_send(String is_send) {
		this.is_send = is_send;
	}

	public void setSend_status(String send_status) {
		this.send_status = send_status;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public void setRece_time(String rece_time) {
		this.rece_time = rece_time;
	}

	public void setIs_status_time(String is_status_time) {
		this.is_status_time = is_status_time;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTot_transport(String tot_transport) {
		this.tot_transport = tot_transport;
	}

	public void setType_price(String type_price) {
		this.type_price = type_price;
	}

	public void setGroups_oid(String groups_oid) {
		this.groups_oid = groups_oid;
	}

	public void setGroups_type(String groups_type) {
		this.groups_type = groups_type;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
