/*
 * Shows the detail page of a discounted, limited-time goods item and turns it into an order.
 * onCreate reads goods_id from the intent and binds the views, then getdata posts for the detail
 * and fills the price, score, description web view, image carousel, subtitle and the list of
 * pickup regions with their shops. The user picks pickup (type "1", with a shop chosen in the
 * two-level dialog) or delivery (type "2", with an address from the address dialog), sets a
 * quantity and taps buy. gotopay then posts the order, using fields saved from the detail response
 * and the dialogs, and opens the pay screen with the returned order id. The carousel handler and
 * getdata share index, order and get_imag_url_list.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.MyView.MyDialog_2ListView;
import com.obrerix.MyView.MyDialog_Address;
import com.obrerix.been.RenraRenBean;
import com.obrerix.been.RenraRenBean_item;
import com.obrerix.myadapter.Faxian_PagerAdapter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TehuiQianGouInfoActivity extends BeastActivity {
	/**
	 * The dot view in yuandian_ll that is currently lit. It is null until getdata has built the
	 * dots.
	 */
	View order;
	private String goods_id;
	private ViewPager viewpager;
	private ArrayList<String> get_imag_url_list;
	private String goods_name;
	private TextView tehuiqiangouinfo_noprice;
	private String active_price;
	private String fullfree_id;
	private String endtime;
	private String transport;
	private TextView tehuiqiangouinfo_yisou;
	private TextView tehuiqianggouinfo_fen;
	private TextView tehuiqianggouinfo_pinglun;
	private TextView tehuiqiangouinfo_okaddress;
	private RatingBar tehuiqianggouinfo_xing;
	private TextView tehuiqianggouinfo_kucun;
	private TextView tehuiqiangou_number;
	/**
	 * Quantity used for the last order. It starts at 1 and gotopay overwrites it from the quantity
	 * text.
	 */
	int numbers = 1;
	private TextView tv_title;
	private TextView tv_title2;
	private TextView tehuiqiangouinfo_price;
	private WebView tehuiqianggou_webv;
	private LinearLayout yuandian_ll;
	private MyDialog_2ListView juli_MyDialog;
	/**
	 * One RenraRenBean per "country" entry, each holding its shops. The pickup dialog reports
	 * positions into this list, so both must keep the same order.
	 */
	private ArrayList<RenraRenBean> tehuiqiaogouinfobeanlist;
	private TextView tehuiqiangouinfo_time;

	private String title;
	private RadioButton songhuosm;
	private RadioButton daodianzt;
	private Button tehuilijiqianggou;
	/**
	 * Sent as is_send: "1" for pickup, "2" for delivery, and null until a radio is chosen. It also
	 * decides which dialog the address row reopens.
	 */
	private String type;
	/**
	 * Id of the chosen pickup shop, or "0" for delivery. gotopay sends it as both seller_id and
	 * shop_city.
	 */
	private String okshop_id;
	private MyDialog_Address mydialog_addrees;
	private String addid;
	private String name;
	private String mobile;
	private String address;
	/**
	 * datavalue of the region that the chosen pickup shop belongs to. It is sent as shop_country.
	 */
	private String shop_countrydatavalue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tehuiqianggouinfoactivity);
		super.onCreate(savedInstanceState);
		// The extras must be present and carry goods_id. The same id is used by the detail
		// request, the order and the comments screen.
		goods_id = getIntent().getExtras().getString("goods_id");
		getUi();
		TextView title = (TextView) findViewById(R.id.tv_load_course);
		title.setText("商品详情");
		getdata(goods_id);
	}

	/**
	 * 获取控件
	 */
	private void getUi() {
		viewpager = (ViewPager) findViewById(R.id.kaili_viewpager);
		yuandian_ll = (LinearLayout) findViewById(R.id.newcar_yuandian_ll);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tehuiqiangouinfo_price = (TextView) findViewById(R.id.tehuiqiangouinfo_price);
		tehuiqiangouinfo_noprice = (TextView) findViewById(R.id.tehuiqiangouinfo_noprice);
		// setFlags replaces every paint flag at once, so anti-aliasing has to be passed again
		// together with the strike-through.
		tehuiqiangouinfo_noprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中画线并去锯齿
		tehuiqiangouinfo_time = (TextView) findViewById(R.id.tehuiqiangouinfo_time);
		tehuiqiangouinfo_yisou = (TextView) findViewById(R.id.tehuiqiangouinfo_yisou);
		tehuiqianggouinfo_xing = (RatingBar) findViewById(R.id.tehuiqianggouinfo_xing);
		tehuiqianggouinfo_fen = (TextView) findViewById(R.id.tehuiqianggouinfo_fen);
		tehuiqianggouinfo_pinglun = (TextView) findViewById(R.id.tehuiqianggouinfo_pinglun);
		tehuiqianggouinfo_kucun = (TextView) findViewById(R.id.tehuiqianggouinfo_kucun);
		tehuiqiangouinfo_okaddress = (TextView) findViewById(R.id.tehuiqiangouinfo_okaddress);
		tehuiqiangou_number = (TextView) findViewById(R.id.tehuiqiangou_number);
		tehuiqianggou_webv = (WebView) findViewById(R.id.tehuiqianggou_webv);
		viewpager.setFocusable(false);
		// 设置viewpager获取焦点
		viewpager.setFocusable(true);
		viewpager.setFocusableInTouchMode(true);
		// 请求获取焦点
		viewpager.requestFocus();

		findViewById(R.id.tehuiqiangouinfo_pinlun_ll).setOnClickListener(this);
		findViewById(R.id.jiahao).setOnClickListener(this);
		findViewById(R.id.jianhao).setOnClickListener(this);
		daodianzt = (RadioButton) findViewById(R.id.daodianzt);
		daodianzt.setOnClickListener(this);
		songhuosm = (RadioButton) findViewById(R.id.songhuosm);
		songhuosm.setOnClickListener(this);
		findViewById(R.id.tehuilijiqianggou).setOnClickListener(this);
		findViewById(R.id.tehuiqiangouinfo_address_ll).setOnClickListener(this);

	}

	/**
	 * Counts carousel ticks. The page shown is index modulo the image count, so with 3 images the
	 * ticks show 0, 1, 2, 0, and so on.
	 */
	private int index = 0;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				// 轮播下一张图片并高亮对应的点
				if (get_imag_url_list != null && get_imag_url_list.size() > 0) {
					// Example: index 4 and size 3 give p = 1, and index becomes 5. Dot p belongs
					// to page p because getdata adds one dot per image in the same order.
					int p = (index++) % get_imag_url_list.size();
					viewpager.setCurrentItem(p);
					View View = yuandian_ll.getChildAt(p);
					// order holds the dot lit on the previous tick; it is set to the first dot in
					// getdata before the first tick is sent. It is greyed before the new dot is lit.
					order.setBackgroundColor(Color.parseColor("#aaaaaa"));
					View.setBackgroundColor(Color.parseColor("#00FF00"));
					order = View;
				}
				break;
			}
		}

	};

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.tehuilijiqianggou:
			// Buying requires login. Without it the login screen opens and no order is built.
			boolean islogin = islogin();
			if (!islogin) {
				Intent intent3 = new Intent(getBaseContext(),
						Login_Activity.class);
				startActivity(intent3);
			} else {
				gotopay();
			}

			break;
		case R.id.jianhao:
			// 数量减少
			String bumberstr2 = tehuiqiangou_number.getText().toString();
			// The quantity lives only in this TextView. Decrementing stops at 1, so "2" becomes
			// "1" and "1" stays "1".
			int bumberint2 = Integer.parseInt(bumberstr2);
			if (bumberint2 > 1) {
				bumberint2 = bumberint2 - 1;
				tehuiqiangou_number.setText(bumberint2 + "");
			}
			break;
		case R.id.jiahao:
			// 数量增加
			String bumberstr = tehuiqiangou_number.getText().toString();
			int bumberint = Integer.parseInt(bumberstr);
			// Incrementing stops at 100, so "99" becomes "100" and "100" stays.
			if (bumberint < 100) {
				bumberint = bumberint + 1;
				tehuiqiangou_number.setText(bumberint + "");
			}

			break;
		case R.id.daodianzt:
			// 到店自提
			if (daodianzt.isChecked()) {
				type = "1";
				// The two RadioButtons are unchecked by hand in each branch, so choosing one mode
				// clears the other.
				songhuosm.setChecked(false);

				// The pickup dialog is built once and then reused. It wraps the region list object
				// that getdata created and that getdata's callback fills in place.
				if (juli_MyDialog == null) {
					juli_MyDialog = new MyDialog_2ListView(this,
							tehuiqiaogouinfobeanlist) {

						@Override
						public void onitemclick(int idex1, int index2) {
							// idex1 picks the region and index2 picks the shop inside that
							// region's shop list.
							RenraRenBean renraRenBean = tehuiqiaogouinfobeanlist
									.get(idex1);
							ArrayList<RenraRenBean_item> shop_namelist = renraRenBean
									.getShop_namelist();
							RenraRenBean_item renraRenBean_item = shop_namelist
									.get(index2);
							String shop_tel = renraRenBean_item.getShop_tel();
							// okshop_id and shop_countrydatavalue are the values gotopay sends for
							// a pickup order.
							okshop_id = renraRenBean_item.getId();
							String shop_address = renraRenBean_item
									.getShop_address();
							String shop_sellname = renraRenBean_item
									.getShop_sellname();

							shop_countrydatavalue = tehuiqiaogouinfobeanlist
									.get(idex1).getDatavalue();

							tehuiqiangouinfo_okaddress.setText(shop_sellname
									+ "/ " + shop_address);
							juli_MyDialog.dismiss();
						}

					};
					juli_MyDialog.setTitleText("选择提货店");
				}
				juli_MyDialog.show();
			}
			break;
		case R.id.songhuosm:
			// 送货上门
			boolean islogin2 = islogin();
			if (!islogin2) {
				Intent intent3 = new Intent(getBaseContext(),
						Login_Activity.class);
				startActivity(intent3);
			} else {
				if (songhuosm.isChecked()) {
					type = "2";
					okshop_id = "0";
					daodianzt.setChecked(false);
					// A new address dialog is created on every checked tap, unlike the pickup
					// dialog, which is kept.
					mydialog_addrees = new MyDialog_Address(this) {

						private String status2;
						private String cityid;
						private String codes;

						@Override
						public void onitemclick(String addid, String name,
								String phone, String cityid, String codes,
								String address, String status2) {
							// The qualified this writes the activity's fields. cityid, codes and
							// status2 go into the anonymous dialog's own fields. name, mobile and
							// address later form the order's address as "name-phone-address".
							TehuiQianGouInfoActivity.this.addid = addid;
							TehuiQianGouInfoActivity.this.name = name;
							this.cityid = cityid;
							TehuiQianGouInfoActivity.this.mobile = phone;
							this.codes = codes;
							TehuiQianGouInfoActivity.this.address = address;
							this.status2 = status2;
							tehuiqiangouinfo_okaddress.setText(name + "-"
									+ phone + "-" + address);
						}

					};
					mydialog_addrees.show();
				}

			}

			break;

		case R.id.tehuiqiangouinfo_address_ll:
			// The address row reopens the dialog for the current mode. It does nothing while type
			// is null or while that dialog has not been created.
			if ("1".equals(type)) {
				if (juli_MyDialog != null) {
					juli_MyDialog.show();
				}
			} else if ("2".equals(type)) {
				if (mydialog_addrees != null) {
					mydialog_addrees.show();
				}
			}
			break;

		// Opens the comments list with a fixed path and type, for this goods.
		case R.id.tehuiqiangouinfo_pinlun_ll:
			// 评论
			Intent intent = new Intent(this, XiuChePinglun.class);
			intent.putExtra("url", "api/eval_index/eval_goods_index");
			intent.putExtra("type", "tehuiqianggou");
			intent.putExtra("goods_id", goods_id);
			startActivity(intent);
			break;
		}
	}

	private void gotopay() {
		// The if branch is empty on purpose, so the method continues only when one of the two
		// modes is checked.
		if (songhuosm.isChecked() || daodianzt.isChecked()) {
		} else {
			showToast("选择配送方式");
			return;
		}
		// If the price does not parse (e.g. the detail did not load), no order is sent.
		double priced = 0;
		try {
			priced = Double.parseDouble(active_price);
		} catch (Exception e) {
			showToast("价格不是数字");
			return;
		}
		try {
			// If the quantity does not parse, a toast is shown but the order still goes ahead with
			// the previous value of numbers, which is 1 the first time.
			numbers = Integer.parseInt(tehuiqiangou_number.getText().toString());
		} catch (Exception e) {
			showToast("数量不是数字");
		}
		// Example: active_price "12.5" and quantity 3 give 37.5, which is passed to the pay screen
		// as the string "37.5".
		final double pricedall = numbers * priced;
		showProgressDialog("生成订单中...");
		SharedPreferences sharedPreferences = getSharedPreferences("usr",
				MODE_PRIVATE);
		// userid is null if nothing was stored under "usr"/"userid", and it is sent in that state.
		String useridstring = sharedPreferences.getString("userid", null);

		ArrayList<BasicNameValuePair> arrayList_url = new ArrayList<BasicNameValuePair>();
		arrayList_url.add(new BasicNameValuePair("userid", useridstring));
		arrayList_url.add(new BasicNameValuePair("goods_id", goods_id));
		arrayList_url.add(new BasicNameValuePair("seller_id", okshop_id));
		arrayList_url.add(new BasicNameValuePair("shop_country",
				shop_countrydatavalue));
		arrayList_url.add(new BasicNameValuePair("address", name + "-" + mobile
				+ "-" + address));
		// type, transport, fullfree_id and endtime come from the mode choice and the detail
		// response. They stay null if the detail did not load.
		arrayList_url.add(new BasicNameValuePair("is_send", type));
		arrayList_url.add(new BasicNameValuePair("transport", transport));
		arrayList_url.add(new BasicNameValuePair("type_price", ""));
		arrayList_url.add(new BasicNameValuePair("str", numbers + ""));
		arrayList_url.add(new BasicNameValuePair("sprice", active_price));
		arrayList_url.add(new BasicNameValuePair("fullfree_id", fullfree_id));
		arrayList_url.add(new BasicNameValuePair("endtime", endtime));
		arrayList_url.add(new BasicNameValuePair("shop_city", okshop_id));
		Post_PHPSESSID(getResources().getString(R.string.myip)
				+ "api/my/gs_order_tj", arrayList_url, new Post_nent() {
			@Override
			protected void ok(String info) {
				closeProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(info);
					System.out.println("fffffffffffff" + info);
					String status = jsonObject.getString("status");
					// A status of "1" means the order was created. getString throws when oid or
					// fid is missing, so the pay screen opens only when both are present.
					// Otherwise only the stack trace is printed.
					if ("1".equals(status)) {
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");
						String oid = jsonObject2.getString("oid");
						showToast("订单号：" + oid);
						String fid = jsonObject2.getString("fid");
						Intent intent = new Intent(getBaseContext(),
								OrderPayActivity.class);
						intent.putExtra("oid", oid);
						// The order name joins the order id, goods id, shop id, goods name and
						// title with "/".
						intent.putExtra("order_name", "订单号:" + oid + "/"
								+ goods_id + "/" + okshop_id + "/" + goods_name
								+ "/" + title);
						intent.putExtra("order_info", goods_name + "/" + title);
						intent.putExtra("price", "" + pricedall);
						intent.putExtra("number", numbers + "");
						intent.putExtra("callbackurl",
								"http://www.shop.example/dsshop_app/zfb_goods_back.php");
						
						startActivity(intent);

					} else {
						// For any other status, the server's content text is shown as a toast.
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		}, null);
	}

	private void getdata(String goods_id) {
		showProgressDialog("连网...");
		// Both lists are recreated before the request is sent. The callback fills them, and the
		// pickup dialog later wraps this same region list.
		get_imag_url_list = new ArrayList<String>();
		tehuiqiaogouinfobeanlist = new ArrayList<RenraRenBean>();
		Post_PHPSESSID(getResources().getString(R.string.myip)
				+ "index.php?m=api&c=actives&a=q_show&xianshi=xs&goods_id="
				+ goods_id, null, new Post_nent() {
			@Override
			protected void ok(String info) {
				closeProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");
						JSONArray jsonArray = jsonObject2.getJSONArray("list");
						// Only the first list entry is read. An empty list throws a JSONException,
						// which is caught below, and the price and order fields stay null.
						JSONObject jsonObject3 = jsonArray.getJSONObject(0);
						String goods_id = jsonObject3.getString("goods_id");

						title = jsonObject3.getString("title");
						goods_name = jsonObject3.getString("goods_name");
						active_price = jsonObject3.getString("active_price");
						String goods_price = jsonObject3.getString("goods_price");
						String full_money = jsonObject3.getString("full_money");
						fullfree_id = jsonObject3.getString("fullfree_id");
						endtime = jsonObject3.getString("endtime");
						transport = jsonObject3.getString("transport");
						String url_web = jsonObject3.getString("url_web");
						String fen = jsonObject3.getString("fen");
						String send_count = jsonObject3.getString("send_count");
						String eval_count = jsonObject3.getString("eval_count");

						tv_title.setText(goods_name);
						// active_price is kept as the raw string. gotopay parses it only when an
						// order is placed.
						tehuiqiangouinfo_price.setText("￥" + active_price);
						tehuiqiangouinfo_noprice.setText(goods_price);
						tehuiqiangouinfo_yisou.setText("已售" + send_count);
						tehuiqianggouinfo_fen.setText(fen + "分");
						try {
							// A score that is not a whole number leaves the stars unchanged.
							int intfen = Integer.parseInt(fen);
							tehuiqianggouinfo_xing.setRating(intfen);
						} catch (Exception e) {

						}
						tehuiqianggouinfo_pinglun.setText(eval_count + "人评论");
						tehuiqianggou_webv.loadUrl(url_web);
						JSONArray jsonArray2 = jsonObject3.getJSONArray("url");
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject jsonObject5 = jsonArray2.getJSONObject(i);
							String ulr = jsonObject5.getString("url");
							get_imag_url_list.add(ulr);
						}

						JSONArray jsonArray6 = jsonObject3.getJSONArray("goods_title");
						// The subtitle joins the parts with "~", so ["a","b","c"] becomes "a~b~c".
						// An empty array leaves the subtitle null.
						String futitle = null;
						for (int j = 0; j < jsonArray6.length(); j++) {
							String good_title = jsonArray6.getString(j);
							if(j==0){
								futitle= good_title;
							} else {
								futitle =futitle+"~"+ good_title;
							}
						}

						tv_title2.setText(futitle);
						

						JSONArray jsonArray3 = jsonObject2
								.getJSONArray("country");
						for (int i = 0; i < jsonArray3.length(); i++) {
							RenraRenBean tehuiqiaogouinfobean = new RenraRenBean();
							JSONObject jsonObject4 = jsonArray3
									.getJSONObject(i);
							// Each region keeps its datavalue, which is sent later as
							// shop_country, together with its own list of shops.
							String dataid = jsonObject4.getString("dataid");
							String dataname = jsonObject4.getString("dataname");
							String datavalue = jsonObject4
									.getString("datavalue");
							tehuiqiaogouinfobean.setDataid(dataid);
							tehuiqiaogouinfobean.setDataname(dataname);
							tehuiqiaogouinfobean.setDatavalue(datavalue);

							JSONArray jsonArrayshop_name = jsonObject4
									.getJSONArray("shop_name");
							ArrayList<RenraRenBean_item> shop_name = new ArrayList<RenraRenBean_item>();
							for (int j = 0; j < jsonArrayshop_name.length(); j++) {
								RenraRenBean_item tehuiqiaogouinfobean_item = new RenraRenBean_item();
								JSONObject jsonObject5 = jsonArrayshop_name
										.getJSONObject(j);
								String id = jsonObject5.getString("id");
								String shop_sellname = jsonObject5
										.getString("shop_sellname");
								String shop_tel = jsonObject5
										.getString("shop_tel");
								String shop_address = jsonObject5
										.getString("shop_address");

								tehuiqiaogouinfobean_item.setId(id);
								tehuiqiaogouinfobean_item
										.setShop_sellname(shop_sellname);
								tehuiqiaogouinfobean_item.setShop_tel(shop_tel);
								tehuiqiaogouinfobean_item
										.setShop_address(shop_address);
								shop_name.add(tehuiqiaogouinfobean_item);

								// The same shop list object is set again on each pass, so after
								// the loop the bean holds every shop of this region.
								tehuiqiaogouinfobean
										.setShop_namelist(shop_name);
							}

							tehuiqiaogouinfobeanlist.add(tehuiqiaogouinfobean);

						}

					} else {
						String content = jsonObject.getString("content");
						showToast(content);

					}
				} catch (JSONException e) {

					// JSON errors are only printed. The carousel setup below still runs with any
					// image urls that were added before the error.
					e.printStackTrace();
				}
				// With no images there is no adapter, no dots and no carousel, because the
				// callback returns here.
				if (get_imag_url_list != null && get_imag_url_list.size() > 0) {
					Faxian_PagerAdapter faxian_adapter = new Faxian_PagerAdapter(
							TehuiQianGouInfoActivity.this,
							get_imag_url_list.size(), get_imag_url_list);
					viewpager.setAdapter(faxian_adapter);
				} else {
					return;
				}

				// Adds one grey 50x8 pixel bar per image, with 5 pixel side margins. They are
				// added in image order, so child i matches page i.
				for (int i = 0; i < get_imag_url_list.size(); i++) {
					View View = new View(TehuiQianGouInfoActivity.this);
					View.setBackgroundColor(Color.parseColor("#aaaaaa"));
					// 初始化点点所对应的LayoutParams，分配其他们的参数
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							50, 8);
					layoutParams.topMargin = 0;
					layoutParams.leftMargin = 5;
					layoutParams.rightMargin = 5;
					layoutParams.bottomMargin = 0;
					yuandian_ll.addView(View, layoutParams);
				}
				// order must point at a dot before sendmesge, so that the handler's first tick has
				// a previous dot to grey out.
				order = yuandian_ll.getChildAt(0);
				sendmesge(handler);
			}

		}, null);
	}
}
