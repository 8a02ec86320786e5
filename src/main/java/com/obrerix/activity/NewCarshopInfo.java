/*
 * Shows one sale car and lets the user pay a deposit for it; the car's id and image url come from
 * the starting Intent. getdate fetches the car's detail and fills the title, price and deposit
 * labels. It also turns up to six children of colorll into color buttons and loads the detail's
 * "content" into the WebView. Clicking a color button records colorstring and highlights it
 * through setcolor. The pay button sends carid, colorstring and the deposit to xincar_order and
 * opens OrderPayActivity with the new order id, or opens Login_Activity when islogin() is false.
 */
package com.obrerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarshopInfo extends BeastActivity {

	/** 上标题 */
	private TextView newcarinfo_shangtext;
	/** 下标题 */
	private TextView newcarinfo_xiatext;
	/** 原价 */
	private TextView newcarinfo_noprice;
	/** 现价 */
	private TextView newcarinfo_price;

	/** 颜色线性布局 */
	private LinearLayout colorll;

	/** webview */
	private WebView webv;

	/** 车id */
	private String carid;

	/**
	 * Detail id taken from the Intent extra "id" and appended to the detail request's query
	 * string.
	 */
	private String id;

	/** 颜色列表 */
	private ArrayList<String> arrayListcolor;

	/**
	 * Detail values are kept as fields so alipayClick can build the order name and info from
	 * car_xi and car_pan; they stay null until a status "1" reply sets them.
	 */
	private String car_xi;
	private String car_pan;
	private String car_offic;
	private String price;
	private String content;
	private ImageLoader imageLoader;
	private String url;
	private TextView newcar_dingjin;
	private ImageView newcarinfourl;

	private WebView newcarwebv;

	/**
	 * Color name of the last clicked color button; it is null until one is clicked, and it is sent
	 * as the order's "color".
	 */
	private String colorstring;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newcarshopinfo);
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		getUi();
		getdate();
	}

	private void getUi() {
		((TextView) findViewById(R.id.tv_load_course)).setText("近期特卖");
		newcarinfourl = (ImageView) findViewById(R.id.newcarinfourl);
		newcar_dingjin = (TextView) findViewById(R.id.newcar_dingjin);
		Button newcar_pay = (Button) findViewById(R.id.newcar_pay);
		newcar_pay.setOnClickListener(this);
		newcarinfo_shangtext = (TextView) findViewById(R.id.newcarinfo_shangtext);
		newcarinfo_xiatext = (TextView) findViewById(R.id.newcarinfo_xiatext);
		newcarinfo_noprice = (TextView) findViewById(R.id.newcarinfo_noprice);
		newcarinfo_price = (TextView) findViewById(R.id.newcarinfo_price);
		colorll = (LinearLayout) findViewById(R.id.colorll);
		imageLoader = new ImageLoader(this);
		// The header image uses the url from the Intent, so it shows before the detail reply
		// arrives.
		imageLoader.DisplayImage(url, newcarinfourl);

		webv = (WebView) findViewById(R.id.newcarwebv);

		WebSettings webSettings = webv.getSettings();
		// 如果访问的页面中要与Javascript交互，则node需要设为true
		webSettings.setJavaScriptEnabled(true);
		// 设置支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webv.getSettings().setUseWideViewPort(true);
		webSettings.setDefaultZoom(ZoomDensity.FAR);
		// Links clicked inside the page load in this same WebView, since the handler loads them
		// itself and returns true.
		webv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	private void getdate() {
		showProgressDialog("连网...");
		// The color list is created once and cleared before each fetch, so colors are not appended
		// twice.
		if (arrayListcolor == null) {
			arrayListcolor = new ArrayList<String>();
		}
		arrayListcolor.clear();
		Post_PHPSESSID(
				getResources().getString(R.string.myip)
						+ "index.php?m=api&c=newcar_index&a=newcar_show&id="
						+ id, null, new BeastActivity.Post_nent() {
					// The deposit is held in the callback object, not the activity; the pay button
					// later reads it back from the newcar_dingjin label.
					private String deposit_price;

					@Override
					protected void ok(String info) {
						closeProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(info);
							String status = jsonObject.getString("status");
							if ("1".equals(status)) {
								JSONObject object = jsonObject
										.getJSONObject("data");
								carid = object.getString("carid");
								car_xi = object.getString("car_xi");
								car_pan = object.getString("car_pan");
								car_offic = object.getString("car_offic");
								price = object.getString("price");
								deposit_price = object
										.getString("deposit_price");
								JSONObject object2 = object
										.getJSONObject("color");
								JSONArray array = object2.getJSONArray("list");
								// Colors come from data.color.list as plain strings in order; a
								// two-item list fills indices 0 and 1.
								for (int i = 0; i < array.length(); i++) {
									String color = array.getString(i);
									arrayListcolor.add(color);
								}
								content = object.getString("content");
							} else {
								String content = jsonObject
										.getString("content");
								showToast(content);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("json格式异常");
						}
						// These labels are set even when the reply failed, using whatever the
						// fields held before.
						newcarinfo_shangtext.setText(car_xi);
						newcarinfo_xiatext.setText(car_pan);
						newcarinfo_noprice.setText(car_offic);
						newcarinfo_noprice.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						newcarinfo_price.setText(price);
						newcar_dingjin.setText(deposit_price);
						// Only indices 0 to 5 are used, so colorll must hold at least six Button
						// children. Each gets id 9000 + i; the third color gets 9002, which
						// onClick maps back to index 2.
						for (int i = 0; i < arrayListcolor.size(); i++) {
							if (i <= 5) {
								Button childAt = (Button) colorll
										.getChildAt(i);
								childAt.setText(arrayListcolor.get(i));
								childAt.setBackgroundResource(R.drawable.clorbg);
								childAt.setVisibility(View.VISIBLE);
								childAt.setId(9000 + i);
								childAt.setOnClickListener(NewCarshopInfo.this);
							}
						}
						// The "content" value is loaded as a URL into the WebView.
						webv.loadUrl(content);
					}
				}, getsision());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.newcar_pay:
			if (!islogin()) {
				Intent intent = new Intent(getBaseContext(),
						Login_Activity.class);
				startActivity(intent);
			} else {
				String newcar_dingjinsrc = newcar_dingjin.getText().toString();
				// The deposit is parsed from the label text, which stays empty when the detail
				// did not load.
				double parseDouble;
				try {
					parseDouble = Double.parseDouble(newcar_dingjinsrc);
				} catch (NumberFormatException e) {
					showToast("定金不是数字");
					break;
				}
				alipayClick(parseDouble);
			}
			break;
		// Color button ids: 9000 + n selects arrayListcolor element n and highlights button n.
		case 9000:
			colorstring = arrayListcolor.get(0);
			setcolor(0);
			break;
		case 9001:
			colorstring = arrayListcolor.get(1);
			setcolor(1);
			break;
		case 9002:
			colorstring = arrayListcolor.get(2);
			setcolor(2);
			break;
		case 9003:
			colorstring = arrayListcolor.get(3);
			setcolor(3);
			break;
		case 9004:
			colorstring = arrayListcolor.get(4);
			setcolor(4);
			break;
		case 9005:
			colorstring = arrayListcolor.get(5);
			setcolor(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the first six children to the normal background, then gives the child at position the
	 * selected background. position must be a valid child index.
	 */
	void setcolor(int position) {
		for (int i = 0; i < colorll.getChildCount(); i++) {
			if (i <= 5) {
				Button childAt = (Button) colorll.getChildAt(i);
				childAt.setBackgroundResource(R.drawable.clorbg);
			}
		}
		Button childAt = (Button) colorll.getChildAt(position);
		childAt.setBackgroundResource(R.drawable.xingming_bg);
	}

	/**
	 * price is the deposit parsed from the label, and price+"" sends its Double text: a label of
	 * "5000" is sent as "5000.0". The user id comes from the "usr" preferences.
	 */
	public void alipayClick(final Double price) {
		showProgressDialog("生成订单中...");
		SharedPreferences preferences = getSharedPreferences("usr",
				Context.MODE_PRIVATE);
		String useridstring = preferences.getString("userid", null);
		ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
		arrayList.add(new BasicNameValuePair("userid", useridstring));
		arrayList.add(new BasicNameValuePair("carid", carid));
		arrayList.add(new BasicNameValuePair("color", colorstring));
		arrayList.add(new BasicNameValuePair("price", price+""));
		Post_PHPSESSID(getResources().getString(R.string.myip)
				+ "api/my/xincar_order", arrayList,
				new BeastActivity.Post_nent() {

					@Override
					protected void ok(String info) {
						closeProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(info);
							System.out.println("fffffffffffff" + info);
							String status = jsonObject.getString("status");
							// On status "1" the new order id from data.oid is shown. It is passed
							// to OrderPayActivity together with a name built from car_xi, details
							// from car_pan and colorstring, the price and a callback url.
							if ("1".equals(status)) {
								JSONObject obj = jsonObject
										.getJSONObject("data");
								String oid = obj.getString("oid");
								showToast("订单号：" + oid);
								// Its value is unused; a reply without data.userid throws here,
								// and the payment screen does not open.
								obj.getString("userid");

								Intent intent = new Intent(getBaseContext(),
										OrderPayActivity.class);
								intent.putExtra("oid", oid);
								intent.putExtra("order_name", "订单号:" + oid + "/"
										+ car_xi);
								intent.putExtra("order_info", car_pan + "/"
										+ colorstring);
								intent.putExtra("price", "" + String.valueOf(price));
								intent.putExtra("callbackurl",
										"http://www.carshop.example/dsshop_app/back.php");

								NewCarshopInfo.this.startActivity(intent);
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

}
