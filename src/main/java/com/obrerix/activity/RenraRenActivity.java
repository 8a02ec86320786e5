/*
 * Lists shops from page 1 of api/klshop_index/klshop_index, posted with the session value from
 * getsision. Each entry becomes a RenraRenBean_item in shoplist, shown by a RenraRenAdapter; a row
 * click opens RenraRenInfoActivity with that shop's id and seller name. A failed status returns
 * early after a toast, leaving the ListView without an adapter.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.RenraRenBean_item;
import com.obrerix.myadapter.RenraRenAdapter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 凯利店铺: the Kaili shops; a row opens the shop's detail.
 */
public class RenraRenActivity extends BeastActivity {
	private ListView kailaishop_list;
	/**
	 * Filled in response order, so a click position from the adapter indexes it directly.
	 */
	private ArrayList<RenraRenBean_item> shoplist = new ArrayList<RenraRenBean_item>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.kailishopactivity);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("凯利店铺");
		kailaishop_list = (ListView) findViewById(R.id.kailaishop_list);
		getdata();
	}

	private void getdata() {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("page", "1"));
		Post_PHPSESSID(getResources().getString(R.string.myip) + "api/klshop_index/klshop_index",
				list, new Post_nent() {
					@Override
					protected void ok(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (!"1".equals(jsonObject.getString("status"))) {
								showToast(jsonObject.getString("content"));
								return;
							}
							// A missing data or list key throws here and goes to the catch with
							// the format toast.
							JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
							for (int i = 0; i < array.length(); i++) {
								JSONObject shop = array.getJSONObject(i);
								RenraRenBean_item item = new RenraRenBean_item();
								item.setId(shop.getString("id"));
								item.setShop_sellname(shop.getString("shop_sellname"));
								item.setShop_address(shop.getString("shop_address"));
								item.setShop_tel(shop.getString("shop_tel"));
								item.setUrl(shop.getString("url"));
								item.setFen(shop.getString("fen"));
								shoplist.add(item);
							}
							// Set inside the try, only after every entry parsed, so a parse error
							// on any shop shows none of them.
							kailaishop_list.setAdapter(new RenraRenAdapter(RenraRenActivity.this, shoplist) {
								@Override
								public void onitemclick(View v, int position) {
									Intent intent = new Intent(RenraRenActivity.this, RenraRenInfoActivity.class);
									intent.putExtra("id", shoplist.get(position).getId());
									// The extra key Shop_sellname is capitalised; the receiving
									// screen must read it under exactly that name.
									intent.putExtra("Shop_sellname", shoplist.get(position).getShop_sellname());
									startActivity(intent);
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("json格式错误");
						}
					}
				}, getsision());
	}
}
