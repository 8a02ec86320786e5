/*
 * Lists the delivery addresses saved for the user whose id is stored in the "usr" preferences.
 * getaddresslist() posts that id to api/my/deliver_address and, on status "1", turns each entry
 * into an AddressBean and shows the list through a new adapter. The list is loaded in onCreate and
 * loaded again in onRestart, so an address added on Add_addressActivity shows up once the user
 * comes back. Each row shows the address and then the name and mobile number.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.AddressBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BeastActivity {
	private ListView addresslist_list;
	private Button addresslist_listbt;
	private String userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addresslistactivity);
		super.onCreate(savedInstanceState);
		addresslist_list = (ListView) findViewById(R.id.addresslist_list);
		addresslist_listbt = (Button) findViewById(R.id.addresslist_listbt);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
		tv_load_course.setText("收货地址列表");

		// The id is read only once, here, and onRestart reuses it; it may be null and is then sent
		// as null.
		userid = getSharedPreferences("usr", MODE_PRIVATE)
				.getString("userid", null);
		addresslist_listbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent localIntent = new Intent(getBaseContext(),
						Add_addressActivity.class);
				startActivity(localIntent);
			}
		});
		getaddresslist(userid);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getaddresslist(userid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getaddresslist(String userid) {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("userid", userid));
		showProgressDialog("连网...");
		Post_PHPSESSID(
				getResources().getString(R.string.myip)
						+ "api/my/deliver_address", list,
				new Post_nent() {

					@Override
					protected void ok(String string) {
						// The progress dialog is closed before parsing begins, so a malformed
						// reply still takes it down.
						closeProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(string);
							String status = jsonObject.getString("status");
							if ("1".equals(status)) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								List<AddressBean> list = new ArrayList<AddressBean>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject2 = jsonArray
											.getJSONObject(i);
									// Every entry must carry all seven keys read here; a missing
									// one throws and the whole list is skipped with the format
									// toast.
									String id = jsonObject2.getString("id");
									String shop_city = jsonObject2
											.getString("shop_city");
									String address = jsonObject2
											.getString("address");
									String postcode = jsonObject2
											.getString("postcode");
									String names = jsonObject2
											.getString("names");
									String status2 = jsonObject2
											.getString("status");
									String mobile = jsonObject2
											.getString("mobile");
									AddressBean addressBean = new AddressBean();
									addressBean.setAddress(address);
									addressBean.setId(id);
									addressBean.setNames(names);
									addressBean.setPostcode(postcode);
									addressBean.setShop_city(shop_city);
									addressBean.setStatus2(status2);
									addressBean.setMobile(mobile);
									list.add(addressBean);
								}
								// An empty result replaces the old adapter too, so no deleted
								// address stays on screen.
								Mylistadapter mylistadapter = new Mylistadapter(list);
								addresslist_list.setAdapter(mylistadapter);
							} else {
								String content = jsonObject
										.getString("content");
								showToast(content);
							}
							// The raw reply is printed for every parsed reply, whatever its
							// status.
							System.out.println("aaaaaa" + string);
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("数据格式异常");
						}
					}
				}, null);
	}

	class Mylistadapter extends BaseAdapter {
		/**
		 * The holder is kept in a field, but getView assigns it on every call before using it, so
		 * no value carries over from one row to the next.
		 */
		private Viewhold viewhold;
		private List<AddressBean> list;

		public Mylistadapter(List<AddressBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is just the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated and its two TextViews are cached in the tag; a recycled row
			// gets them back from the tag.
			if (convertView == null) {
				viewhold = new Viewhold();
				convertView = View.inflate(AddressListActivity.this,
						R.layout.address_items, null);
				viewhold.textaddreess = (TextView) convertView
						.findViewById(R.id.dialog_text_address);
				viewhold.text_name = (TextView) convertView
						.findViewById(R.id.dialog_text_name);

				convertView.setTag(viewhold);
			} else {
				viewhold = (Viewhold) convertView.getTag();
			}

			viewhold.textaddreess.setText(list.get(position).getAddress());
			// The name and mobile are joined by two spaces, so names "A" and mobile "123" show "A
			// 123".
			viewhold.text_name.setText(list.get(position).getNames() + "  "
					+ list.get(position).getMobile());

			return convertView;
		}
	}

	class Viewhold {
		TextView text_name;
		TextView textaddreess;
	}

}
