package com.obrerix.been;

/**
 * One pickup (self-collect) order row.
 */
public class ZiTiOrderBean {

	private String oid;
	private String out_trade_no;
	private String goods_id;
	private String num;
	private String price;
	private String seller_id;
	private String goods_seller_id;
	private String userid;
	private String openid;
	private String fullfree_id;
	private String coupon_id;
	private String coupon_fess;
	private String total_price;
	private String tuan_id;
	private String status;
	private String flag;
	private String pay_time;
	private String payment;
	private String addtime;
	private String is_status;
	private String is_eval;
	private String endtime;
	private String shop_prov;
	private String shop_city;
	private String goods_name;
	private String shop_country;
	private String address;
	private String names;
	private String is_send;
	private String send_status;
	private String send_time;
	private String rece_time;
	private String is_status_time;
	private String tel;
	private String tot_transport;
	private String type_price;
	private String groups_oid;
	private String groups_type;
	private String refund;
	private String url;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getGoods_id() {
		return goods_id;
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

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getGoods_seller_id() {
		return goods_seller_id;
	}

	public void setGoods_seller_id(String goods_seller_id) {
		this.goods_seller_id = goods_seller_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getFullfree_id() {
		return fullfree_id;
	}

	public void setFullfree_id(String fullfree_id) {
		this.fullfree_id = fullfree_id;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_fess() {
		return coupon_fess;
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

	public String getTuan_id() {
		return tuan_id;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getIs_status() {
		return is_status;
	}

	public void setIs_status(String is_status) {
		this.is_status = is_status;
	}

	public String getIs_eval() {
		return is_eval;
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

	public String getShop_prov() {
		return shop_prov;
	}

	public void setShop_prov(String shop_prov) {
		this.shop_prov = shop_prov;
	}

	public String getShop_city() {
		return shop_city;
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

	public String getShop_country() {
		return shop_country;
	}

	public void setShop_country(String shop_country) {
		this.shop_country = shop_country;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getIs_send() {
		return is_send;
	}

	public void setIs_send(String is_send) {
		this.is_send = is_send;
	}

	public String getSend_status() {
		return send_status;
	}

	public void setSend_status(String send_status) {
		this.send_status = send_status;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getRece_time() {
		return rece_time;
	}

	public void setRece_time(String rece_time) {
		this.rece_time = rece_time;
	}

	public String getIs_status_time() {
		return is_status_time;
	}

	public void setIs_status_time(String is_status_time) {
		this.is_status_time = is_status_time;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTot_transport() {
		return tot_transport;
	}

	public void setTot_transport(String tot_transport) {
		this.tot_transport = tot_transport;
	}

	public String getType_price() {
		return type_price;
	}

	public void setType_price(String type_price) {
		this.type_price = type_price;
	}

	public String getGroups_oid() {
		return groups_oid;
	}

	public void setGroups_oid(String groups_oid) {
		this.groups_oid = groups_oid;
	}

	public String getGroups_type() {
		return groups_type;
	}

	public void setGroups_type(String groups_type) {
		this.groups_type = groups_type;
	}

	public String getRefund() {
		return refund;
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
