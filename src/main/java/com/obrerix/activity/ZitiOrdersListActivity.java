/*
 * Lists the user's self-pickup orders and reloads them when a payment-status filter is tapped. The
 * request path comes from the launching intent's "url" extra and is appended to the server address
 * from resources on each load. The "type" extra is only passed through to the row adapter. Each
 * tap calls getdate with a status filter and page "1", which posts them with the stored user id
 * and, on reply, rebuilds the list and replaces the ListView's adapter.
 */
package com.obrerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.ZiTiOrderBean;
import com.obrerix.myadapter.ZiTiOrderAdapter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***********
 * 自提订单
 */
public class ZitiOrdersListActivity extends BeastActivity{
	private String url,type;
	private ListView newcaroderlists;
	private ArrayList<ZiTiOrderBean> arrayList2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.kailiorderslistactivity);
		super.onCreate(savedInstanceState);
		url=this.getIntent().getStringExtra("url");
		type=this.getIntent().getStringExtra("type");
		newcaroderlists=(ListView)findViewById(R.id.newcaroderlists);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
		tv_load_course.setText("自提订单");

		findViewById(R.id.fukuangall).setOnClickListener(this);
		findViewById(R.id.daifukuang).setOnClickListener(this);
		findViewById(R.id.yifukuang).setOnClickListener(this);
		findViewById(R.id.tuikuang).setOnClickListener(this);
		findViewById(R.id.yituikuang).setOnClickListener(this);
		// The first load uses the empty status, which is the same request the first filter button
		// makes.
		getdate("", "1");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each button maps to one status value sent to the server: empty for all, then unpay,
		// succ, refund and refund_succ. page is always "1" in this class, so only the first page
		// is requested.
		case R.id.fukuangall:
			getdate("", "1");
			break;

		case R.id.daifukuang:
			getdate("unpay", "1");
			break;
		case R.id.yifukuang:
			getdate("succ", "1");
			break;
		case R.id.tuikuang:
			getdate("refund", "1");
			break;
		case R.id.yituikuang:
			getdate("refund_succ", "1");
			break;
		default:
			break;
		}
	}
	/**
	 * userid is read from the "usr" preferences and is null when none is stored. Each call starts
	 * its own request, and every reply replaces both the list field and the adapter as a whole.
	 */
	void getdate(String status, final String page)
	{
		SharedPreferences preferences = getSharedPreferences("usr", MODE_PRIVATE);
		String userid = preferences.getString("userid", null);
		
		final ArrayList<BasicNameValuePair> kailiorderslist = new ArrayList<BasicNameValuePair>();
		kailiorderslist.add(new BasicNameValuePair("page",page));
		kailiorderslist.add(new BasicNameValuePair("userid",userid));
		kailiorderslist.add(new BasicNameValuePair("status", status));
		showProgressDialog("连网...");
		Post_PHPSESSID(super.getResources().getString(R.string.myip)+url,kailiorderslist, new Post_nent() {
			

			@Override
			protected void ok(String info) {
				// The dialog is closed before parsing, so it goes away even when the reply cannot
				// be parsed.
				closeProgressDialog();
				// A fresh list is made for each reply, so rows from an earlier filter's reply are
				// not mixed in.
				arrayList2 = new ArrayList<ZiTiOrderBean>();
				try {
					JSONObject jsonObject = new JSONObject(info);
					// This local status is the reply's result code and hides the filter parameter
					// of the same name inside ok.
					String status = jsonObject.getString("status");//0失败1成功
					// The flag value is not kept, but getString throws when the key is missing, so
					// a reply without flag goes to the catch and shows an empty list.
					jsonObject.getString("flag");
					if ("1".equals(status)) {
						JSONArray dataArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject dataJSONObject = dataArray.getJSONObject(i);
							String oid = dataJSONObject.getString("oid");
							String out_trade_no = dataJSONObject.getString("out_trade_no");
							String goods_id = dataJSONObject.getString("goods_id");
							String num = dataJSONObject.getString("num");
							String price = dataJSONObject.getString("price");
							String seller_id = dataJSONObject.getString("seller_id");
							String goods_seller_id = dataJSONObject.getString("goods_seller_id");
							String userid = dataJSONObject.getString("userid");
							String openid = dataJSONObject.getString("openid");
							String fullfree_id = dataJSONObject.getString("fullfree_id");
							// fullfree_minus is read only to require it. A row lacking it, or
							// lacking any other key read here, throws and stops the loop at that
							// row.
							dataJSONObject.getString("fullfree_minus");
							String coupon_id = dataJSONObject.getString("coupon_id");
							String coupon_fess = dataJSONObject.getString("coupon_fess");
							String total_price = dataJSONObject.getString("total_price");
							String tuan_id = dataJSONObject.getString("tuan_id");
							String orderStatus = dataJSONObject.getString("status");
							String orderFlag = dataJSONObject.getString("flag");
							String pay_time = dataJSONObject.getString("pay_time");
							String payment = dataJSONObject.getString("payment");
							String addtime = dataJSONObject.getString("addtime");
							String is_status = dataJSONObject.getString("is_status");
							String is_eval = dataJSONObject.getString("is_eval");
							String endtime = dataJSONObject.getString("endtime");
							String shop_prov = dataJSONObject.getString("shop_prov");
							String shop_city = dataJSONObject.getString("shop_city");
							String goods_name = dataJSONObject.getString("goods_name");
							String shop_country = dataJSONObject.getString("shop_country");
							String address = dataJSONObject.getString("address");
							String names = dataJSONObject.getString("names");
							String is_send = dataJSONObject.getString("is_send");
							String send_status = dataJSONObject.getString("send_status");
							String send_time = dataJSONObject.getString("send_time");
							String rece_time = dataJSONObject.getString("rece_time");
							String is_status_time = dataJSONObject.getString("is_status_time");
							String tel = dataJSONObject.getString("tel");
							String tot_transport = dataJSONObject.getString("tot_transport");
							String type_price = dataJSONObject.getString("type_price");
							String groups_oid = dataJSONObject.getString("groups_oid");
							String groups_type = dataJSONObject.getString("groups_type");
							String refund = dataJSONObject.getString("refund");
							// userid and url here are the row's own values; this url hides the
							// field that holds the request path.
							String url = dataJSONObject.getString("url");
							
							ZiTiOrderBean ziTiOrderBean = new ZiTiOrderBean();
							ziTiOrderBean.setGoods_name(goods_name);
							ziTiOrderBean.setAddress(address);
							ziTiOrderBean.setAddtime(addtime);
							ziTiOrderBean.setCoupon_fess(coupon_fess);
							ziTiOrderBean.setCoupon_id(coupon_id);
							ziTiOrderBean.setEndtime(endtime);
							ziTiOrderBean.setFlag(orderFlag);
							ziTiOrderBean.setFullfree_id(fullfree_id);
							ziTiOrderBean.setGoods_id(goods_id);
							ziTiOrderBean.setGoods_seller_id(goods_seller_id);
							ziTiOrderBean.setGroups_oid(groups_oid);
							ziTiOrderBean.setGroups_type(groups_type);
							ziTiOrderBean.setIs_eval(is_eval);
							ziTiOrderBean.setIs_send(is_send);
							ziTiOrderBean.setIs_status(is_status);
							ziTiOrderBean.setIs_status_time(is_status_time);
							ziTiOrderBean.setNames(names);
							ziTiOrderBean.setNum(num);
							ziTiOrderBean.setOid(oid);
							ziTiOrderBean.setOpenid(openid);
							ziTiOrderBean.setOut_trade_no(out_trade_no);
							ziTiOrderBean.setPay_time(pay_time);
							ziTiOrderBean.setPayment(payment);
							ziTiOrderBean.setPrice(price);
							ziTiOrderBean.setRece_time(rece_time);
							ziTiOrderBean.setRefund(refund);
							ziTiOrderBean.setSeller_id(seller_id);
							ziTiOrderBean.setSend_status(send_status);
							ziTiOrderBean.setSend_time(send_time);
							ziTiOrderBean.setShop_city(shop_city);
							ziTiOrderBean.setShop_country(shop_country);
							ziTiOrderBean.setShop_prov(shop_prov);
							ziTiOrderBean.setStatus(orderStatus);
							ziTiOrderBean.setTel(tel);
							ziTiOrderBean.setTot_transport(tot_transport);
							ziTiOrderBean.setTotal_price(total_price);
							ziTiOrderBean.setTuan_id(tuan_id);
							ziTiOrderBean.setType_price(type_price);
							ziTiOrderBean.setUserid(userid);
							ziTiOrderBean.setUrl(url);
							
							arrayList2.add(ziTiOrderBean);
						}
					}else{
						// On a failure status no rows are added, so the list is emptied and the
						// server's content text is shown.
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据格式异常");
				}
				
				// Rows parsed before a JSONException are still shown. If row 3 lacks a key, rows
				// 1–2 appear along with the toast. An empty result empties the list.
				ZiTiOrderAdapter newcarOderAdapter=new ZiTiOrderAdapter(ZitiOrdersListActivity.this,arrayList2.size(),arrayList2,type);
				// A new adapter is set on every reply instead of the old one being updated, so the
				// shown rows always match the latest reply.
				newcaroderlists.setAdapter(newcarOderAdapter);
			
			}
		}, null);
		
	}
	
}
