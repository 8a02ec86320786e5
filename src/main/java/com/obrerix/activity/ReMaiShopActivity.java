/*
 * Loads page 1 of api/klarea_index/klarea_index with order 4, turns each list entry into a
 * HouBeiXiangBean and shows them through a Houbeixiangadapter; a row click opens
 * TehuiQianGouInfoActivity with that goods_id. The request passes null where other screens pass
 * getsision(). The adapter is set after parsing whatever the outcome, so a failed status or bad
 * JSON still leaves an empty or partial list on screen.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.HouBeiXiangBean;
import com.obrerix.myadapter.Houbeixiangadapter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热卖: the 凯利专区 goods, best-selling first. No intent extras are read; a row opens its goods.
 */
public class ReMaiShopActivity extends BeastActivity {
	private ListView recycler_xiuche;
	/**
	 * Filled only by the response callback, in response order, so a clicked position indexes
	 * straight back to its bean.
	 */
	private ArrayList<HouBeiXiangBean> xiucheshopList = new ArrayList<HouBeiXiangBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.remaishopactvity);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("热卖");
		recycler_xiuche = (ListView) findViewById(R.id.recycler_xiuche);
		getdata();
	}

	private void getdata() {
		showProgressDialog("连网...");
		ArrayList<BasicNameValuePair> listbc = new ArrayList<BasicNameValuePair>();
		// Only the first page is ever requested here.
		listbc.add(new BasicNameValuePair("page", "1"));
		listbc.add(new BasicNameValuePair("order", "4"));// 销量最高
		Post_PHPSESSID(getResources().getString(R.string.myip) + "api/klarea_index/klarea_index", listbc,
				new Post_nent() {
					protected void ok(String info) {
						closeProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(info);
							String status = jsonObject.getString("status");
							if ("1".equals(status)) {
								// A JSONException on any entry stops the loop, but entries already
								// added stay in the list and are shown.
								JSONArray jsonArraylist = jsonObject.getJSONObject("data").getJSONArray("list");
								for (int i = 0; i < jsonArraylist.length(); i++) {
									JSONObject jsonObject3 = jsonArraylist.getJSONObject(i);
									HouBeiXiangBean houbeixiangbean = new HouBeiXiangBean();
									houbeixiangbean.setEval_count(jsonObject3.getString("eval_count"));
									houbeixiangbean.setGoods_id(jsonObject3.getString("goods_id"));
									houbeixiangbean.setGoods_name(jsonObject3.getString("goods_name"));
									houbeixiangbean.setGoods_price(jsonObject3.getString("goods_price"));
									houbeixiangbean.setMarket_price(jsonObject3.getString("market_price"));
									houbeixiangbean.setUrl(jsonObject3.getString("url"));
									xiucheshopList.add(houbeixiangbean);
								}
							} else {
								showToast(jsonObject.getString("content"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Outside the try, so it runs after success, a failed status and a parse
						// error alike.
						recycler_xiuche.setAdapter(new Houbeixiangadapter(ReMaiShopActivity.this, xiucheshopList) {
							@Override
							public void onitemclick(View v, int posistion) {
								Intent intent = new Intent(ReMaiShopActivity.this, TehuiQianGouInfoActivity.class);
								// Reads from the same list the adapter was built with, so position
								// and bean stay matched.
								intent.putExtra("goods_id", xiucheshopList.get(posistion).getGoods_id());
								startActivity(intent);
							}
						});
					}
				}, null);
	}
}
