/*
 * Lists the user's new-car orders from the myorder_succ endpoint, filtered by one of five status
 * tabs. onCreate binds the list and tab buttons and loads the unfiltered first page, and each tab
 * tap calls getdate again with its status. Each reply is parsed into NewCarOderBean rows, and a
 * new adapter replaces the list's previous one.
 */
package com.obrerix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.NewCarOderBean;
import com.obrerix.myadapter.NewcarOderAdapter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarOderlistactivity extends BeastActivity {

	/** 车订单列表 */
	private ListView newcaroderlists;

	/**
	 * Request fields of the latest getdate call; rebuilt on every call.
	 */
	private ArrayList<BasicNameValuePair> arrayList;

	/**
	 * Rows parsed from the latest reply; replaced for each reply and handed to the adapter.
	 */
	private ArrayList<NewCarOderBean> arrayList2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newcaroderlistactivity);
		newcaroderlists = (ListView) findViewById(R.id.newcaroderlists);

		findViewById(R.id.fukuangall).setOnClickListener(this);
		findViewById(R.id.daifukuang).setOnClickListener(this);
		findViewById(R.id.yifukuang).setOnClickListener(this);
		findViewById(R.id.tuikuang).setOnClickListener(this);
		findViewById(R.id.yituikuang).setOnClickListener(this);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("新车购订单列表");
		// Initial load: a null status, the same as the all-orders tab, and page "1".
		getdate(null, "1");
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Tab to status value: fukuangall gives null, daifukuang "unpay", yifukuang "succ",
		// tuikuang "refund" and yituikuang "refund_succ". Every tab asks for page "1".
		case R.id.fukuangall:
			getdate(null, "1");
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
	 * flag is sent as "status" and page as "page", with the user id from the "usr" preferences. A
	 * progress dialog stays up until the reply arrives and ok closes it.
	 */
	void getdate(String flag, String page) {
		SharedPreferences preferences = getSharedPreferences("usr",
				Context.MODE_PRIVATE);
		String userid = preferences.getString("userid", null);
		arrayList = new ArrayList<BasicNameValuePair>();
		arrayList.add(new BasicNameValuePair("page", page));
		arrayList.add(new BasicNameValuePair("userid", userid));
		arrayList.add(new BasicNameValuePair("status", flag));
		showProgressDialog("连网...");
		Post_PHPSESSID(getResources().getString(R.string.myip)
				+ "api/my/myorder_succ", arrayList,
				new BeastActivity.Post_nent() {

					@Override
					protected void ok(String info) {
						closeProgressDialog();
						// A fresh list is made for each reply, so rows from the previous tab's
						// reply are not added to the new one.
						arrayList2 = new ArrayList<NewCarOderBean>();
						try {
							JSONObject jsonObject = new JSONObject(info);
							String status = jsonObject.getString("status");
							// The value is unused, but a reply without a "flag" key throws here,
							// so the user sees the format toast and an empty list.
							jsonObject.getString("flag");
							if ("1".equals(status)) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								// Each element must carry url, oid, carid, carname, price,
								// deposit_price, endtime and status. One missing key ends the
								// loop, and the rows parsed before it are still shown.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									String newcar_img_url = object
											.getString("url");
									String newcar_orderid = object
											.getString("oid");
									String newcar_carid = object
											.getString("carid");
									String newcar_car_offic = object
											.getString("carname");
									String price = object.getString("price");
									String car_newhot_price = object
											.getString("deposit_price");
									String endtime = object
											.getString("endtime");
									String state = object.getString("status");
									NewCarOderBean newCarOderBean = new NewCarOderBean();
									newCarOderBean.setCarid(newcar_carid);
									newCarOderBean.setCarname(newcar_car_offic);
									newCarOderBean
											.setDeposit_price(car_newhot_price);
									newCarOderBean.setEndtime(endtime);
									newCarOderBean.setOid(newcar_orderid);
									newCarOderBean.setPrice(price);
									newCarOderBean.setUrl(newcar_img_url);
									newCarOderBean.setStatus(state);
									arrayList2.add(newCarOderBean);
								}
							} else {
								// On a status other than "1", the server's "content" is shown;
								// a missing "content" falls into the catch.
								showToast(jsonObject.getString("content"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("数据格式异常");
						}
						// The adapter is set on every reply, including errors; with an empty
						// arrayList2 this clears the rows of the previous tab.
						NewcarOderAdapter newcarOderAdapter = new NewcarOderAdapter(
								NewCarOderlistactivity.this,
								arrayList2.size(), arrayList2);
						newcaroderlists.setAdapter(newcarOderAdapter);
					}
				}, null);
	}

}
