/*
 * Lets the user enter a delivery address and sends it to the server. onCreate asks
 * api/my/area_prov for the area tree (provinces, then cities, then infos) and stores it in
 * arrayList. Tapping the region row opens a two-list dialog over that tree, and the chosen city
 * and info codes are saved in datavalue_city and datavalue_info. The OK button sends these codes
 * with the typed fields to api/my/add_deliver_address, with the province always fixed at "4500". A
 * reply with status "1" closes the screen.
 */
package com.obrerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.MyView.MyDialog_2ListView_address;
import com.obrerix.been.Add_addressBean;
import com.obrerix.been.CityBean;
import com.obrerix.been.InfosBean;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_addressActivity extends BeastActivity {
	private EditText add_address_shouji;
	private EditText add_address_ren;
	private EditText add_address_youbian;
	private EditText add_address_dizi;
	/**
	 * Area tree parsed by getdate(). It is null until the first successful reply, and the
	 * selection handler only reads its first element.
	 */
	private ArrayList<Add_addressBean> arrayList;
	private TextView add_address_info;
	/**
	 * Region codes from the last dialog choice; both stay null until the user picks one and are
	 * then sent as "city" and "country".
	 */
	private String datavalue_city;
	private String datavalue_info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.add_addressactivity);
		super.onCreate(savedInstanceState);
		add_address_shouji = (EditText) findViewById(R.id.add_address_shouji);
		add_address_ren = (EditText) findViewById(R.id.add_address_ren);
		add_address_dizi = (EditText) findViewById(R.id.add_address_dizi);
		add_address_youbian = (EditText) findViewById(R.id.add_address_youbian);
		add_address_info = (TextView) findViewById(R.id.add_address_info);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
		tv_load_course.setText("添加收货地址");
		findViewById(R.id.shouhuodizi_diqull).setOnClickListener(
				new View.OnClickListener() {
					private MyDialog_2ListView_address ssdialog;

					@Override
					public void onClick(View v) {
						// A new dialog is built on every tap from the current arrayList, so
						// tapping before area_prov has answered hands it null.
						ssdialog = new MyDialog_2ListView_address(
								Add_addressActivity.this, arrayList) {

							@Override
							public void onitemclick(int idex1, int index2) {
								String dataname_city = arrayList.get(0)
										.getCity().get(idex1).getDataname();
								datavalue_city = arrayList.get(0).getCity()
										.get(idex1).getDatavalue();
								String dataaname_info = arrayList.get(0)
										.getCity().get(idex1).getInfos()
										.get(index2).getDataname();
								datavalue_info = arrayList.get(0).getCity()
										.get(idex1).getInfos().get(index2)
										.getDatavalue();
								showToast(datavalue_city + "---" + datavalue_info);
								// Names and codes are joined with no separator: city "X" with code
								// "0101" and info "Y" with code "010101" shows "X0101Y010101".
								add_address_info.setText(dataname_city
										+ datavalue_city + dataaname_info
										+ datavalue_info);
								ssdialog.dismiss();
							}

						};
						ssdialog.show();
					}

				});
		findViewById(R.id.add_address_okbt).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						add_address();
					}
				});
		getdate();
	}

	private void add_address() {
		// userid is null if the "usr" preferences hold none, and it is sent as it is.
		String userid = getSharedPreferences("usr", MODE_PRIVATE).getString(
				"userid", null);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("names", add_address_ren.getText()
				.toString()));
		list.add(new BasicNameValuePair("mobile", add_address_shouji.getText()
				.toString()));
		list.add(new BasicNameValuePair("prov", "4500"));
		// Still null here if the user never chose a region.
		list.add(new BasicNameValuePair("city", datavalue_city));
		list.add(new BasicNameValuePair("country", datavalue_info));
		list.add(new BasicNameValuePair("address", add_address_dizi.getText()
				.toString()));
		list.add(new BasicNameValuePair("postcode", add_address_youbian
				.getText().toString()));
		// The endpoint is the myip string resource followed by the API path, and the reply arrives
		// as a string in ok().
		Post_PHPSESSID(
				getResources().getString(R.string.myip)
						+ "api/my/add_deliver_address", list,
				new Post_nent(  ) {

					@Override
					protected void ok(String string) {
						try {
							JSONObject jsonObject = new JSONObject(string);
							// Status "1" means saved and closes the screen. Anything else shows
							// the server's content message. A missing key or malformed reply
							// shows the format-error toast.
							String status = jsonObject.getString("status");
							if ("1".equals(status)) {
								showToast("添加成功");
								finish();
							} else {
								String content = jsonObject
										.getString("content");
								showToast(content);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("json格式异常");
						}
					}
				}, null);
	}

	/**
	 * Fetches the province, city and info tree with no parameters and rebuilds arrayList from it.
	 */
	private void getdate() {
		Post_PHPSESSID(
				getResources().getString(R.string.myip) + "api/my/area_prov",
				null, new Post_nent(  ) {

					@Override
					protected void ok(String string) {
						try {
							JSONObject jsonObject = new JSONObject(string);
							String status = jsonObject.getString("status");
							if ("1".equals(status)) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								// Each successful reply replaces the list. Because it is assigned
								// before the loop, a JSONException partway through leaves it
								// holding only the provinces parsed so far.
								arrayList = new ArrayList<Add_addressBean>();
								// Each object at every level must have the keys id, dataname,
								// datavalue, datagroup, orderid and level, plus its child array;
								// any missing key stops the whole parse and shows the format
								// toast.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject2 = jsonArray
											.getJSONObject(i);
									String id = jsonObject2.getString("id");
									String dataname = jsonObject2
											.getString("dataname");
									String datavalue = jsonObject2
											.getString("datavalue");
									String datagroup = jsonObject2
											.getString("datagroup");
									String orderid = jsonObject2
											.getString("orderid");
									String level = jsonObject2
											.getString("level");
									Add_addressBean add_addressBean = new Add_addressBean();
									add_addressBean.setOrderid(orderid);
									add_addressBean.setLevel(level);
									add_addressBean.setId(id);
									add_addressBean.setDatavalue(datavalue);
									add_addressBean.setDataname(dataname);
									add_addressBean.setDatagroup(datagroup);

									JSONArray array = jsonObject2
											.getJSONArray("city");
									ArrayList<CityBean> arrayList2 = new ArrayList<CityBean>();
									for (int j = 0; j < array.length(); j++) {
										JSONObject jsonObject3 = array
												.getJSONObject(j);
										String id1 = jsonObject3
												.getString("id");
										String dataname1 = jsonObject3
												.getString("dataname");
										String datavalue1 = jsonObject3
												.getString("datavalue");
										String datagroup1 = jsonObject3
												.getString("datagroup");
										String orderid1 = jsonObject3
												.getString("orderid");
										String level1 = jsonObject3
												.getString("level");
										CityBean cityBean = new CityBean();
										cityBean.setDatagroup(datagroup1);
										cityBean.setDataname(dataname1);
										cityBean.setDatavalue(datavalue1);
										cityBean.setId(id1);
										cityBean.setLevel(level1);
										cityBean.setOrderid(orderid1);
										JSONArray array2 = jsonObject3
												.getJSONArray("infos");
										ArrayList<InfosBean> arrayList3 = new ArrayList<InfosBean>();
										for (int k = 0; k < array2.length(); k++) {
											JSONObject jsonObject4 = array2
													.getJSONObject(k);
											String id2 = jsonObject4
													.getString("id");
											String dataname2 = jsonObject4
													.getString("dataname");
											String datavalue2 = jsonObject4
													.getString("datavalue");
											String datagroup2 = jsonObject4
													.getString("datagroup");
											String orderid2 = jsonObject4
													.getString("orderid");
											String level2 = jsonObject4
													.getString("level");
											InfosBean infosBean = new InfosBean();
											infosBean.setDatagroup(datagroup2);
											infosBean.setDataname(dataname2);
											infosBean.setDatavalue(datavalue2);
											infosBean.setId(id2);
											infosBean.setLevel(level2);
											infosBean.setOrderid(orderid2);
											arrayList3.add(infosBean);
											// setInfos is called only inside the loop, so a city
											// with an empty infos array never gets it set and
											// keeps the bean's default.
											cityBean.setInfos(arrayList3);
										}
										arrayList2.add(cityBean);
										// In the same way, a province with an empty city array
										// never has setCity called.
										add_addressBean.setCity(arrayList2);
									}

									arrayList.add(add_addressBean);
								}

							} else {
								// With a status other than "1", arrayList keeps whatever it held
								// before.
								String content = jsonObject
										.getString("content");
								showToast(content);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("json格式异常" );
						}
					}
				}, null);

	}

}
