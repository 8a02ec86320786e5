/*
 * Shows one repair shop's details, lets the user tick services to build a running total, and turns
 * that total into an order. onCreate reads the shop's id, image url, score, name and address from
 * the launching intent, and getUi fills the header from them at once. getData then fetches the
 * shop record by id and fills the reviewer row and the service list. The service adapter's item
 * callback adds or subtracts each service price in tv_total_money, and goto_pay sends that
 * displayed text as the order price.
 */
package com.obrerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.XiucheItemDetailBean;
import com.obrerix.myadapter.XiuCheInfoAdapter;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiucheItemDetailActivity extends BeastActivity{

	private RecyclerView rv_fw;
	private TextView tv_total_money;
	private XiucheItemDetailBean xiucheItemDetailBean;
	private ImageView iv_shop;
	private ImageLoader imageLoader;
	private TextView tv_title,tv_time,tv_shop_address,tv_fen;
	private RatingBar xiucheinfo_xing;
	private ImageView iv_pingjia_yonghu_img;
	private TextView tv_pingjia_yonghu_tel,tv_pingjia_time,tv_pingjia_text;
	private String url,fen;
	private String shop_sellname,shop_address;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.xiucheitemdetailactivity);
		super.onCreate(savedInstanceState);
		// xiucheId is used only for the detail request; goto_pay and the review link read the same
		// "id" extra from the intent again instead of this local.
		String xiucheId = getIntent().getStringExtra("id");
		// These extras must be read before getUi, which puts url, fen, shop_sellname and
		// shop_address straight into the header views.
		url = getIntent().getStringExtra("url");
		fen = getIntent().getStringExtra("fen");
		shop_sellname = getIntent().getStringExtra("shop_sellname");
		shop_address = getIntent().getStringExtra("shop_address");
		//submit
		findViewById(R.id.bt_submit_dingdan).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goto_pay();
			}
		});
		
		// getUi must run before getData, because the reply handler writes into the views and the
		// imageLoader that getUi creates.
		getUi();
		getData(xiucheId);
		
	}

	/**
	 * Without a login only the login screen opens and no order is sent. Otherwise it posts the
	 * user id stored under "usr"/"userid" (null when none is stored), the shop id from the intent
	 * and the total shown on screen. The price is captured before the request, so the payment
	 * screen gets the amount that was sent even if services are toggled while waiting.
	 */
	private void goto_pay() {
		if (!islogin()) {
			Intent intent = new Intent(getBaseContext(),
					Login_Activity.class);
			startActivity(intent);
			return;
		}
		showProgressDialog("生成订单中...");
		SharedPreferences preferences = getSharedPreferences("usr",
				Context.MODE_PRIVATE);
		String useridstring = preferences.getString("userid", null);
		final String price = tv_total_money.getText().toString();
		ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
		arrayList.add(new BasicNameValuePair("userid", useridstring));
		arrayList.add(new BasicNameValuePair("shop_id", getIntent().getStringExtra("id")));
		arrayList.add(new BasicNameValuePair("price", price));
		Post_PHPSESSID(getResources().getString(R.string.myip)
				+ "api/my/xiuche_order", arrayList,
				new BeastActivity.Post_nent() {

					@Override
					protected void ok(String info) {
						closeProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(info);
							String status = jsonObject.getString("status");
							// On status "1" the reply must carry data.oid, and a missing key lands
							// in the catch with the format toast. For example, oid 1024 at a shop
							// named A gives the order name "订单号:1024/A", and the captured price is
							// passed along.
							if ("1".equals(status)) {
								String oid = jsonObject.getJSONObject("data")
										.getString("oid");
								showToast("订单号：" + oid);
								Intent intent = new Intent(getBaseContext(),
										OrderPayActivity.class);
								intent.putExtra("oid", oid);
								intent.putExtra("order_name", "订单号:" + oid + "/"
										+ shop_sellname);
								intent.putExtra("price", price);
								XiucheItemDetailActivity.this.startActivity(intent);
							} else {
								// Any other status shows the server's content text; the progress
								// dialog was already closed at the top of ok.
								showToast(jsonObject.getString("content"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("json格式异常");
						}
					}
				}, null);
	}

	private void getUi() {
		imageLoader = new ImageLoader(this);
		iv_shop = (ImageView) findViewById(R.id.iv_shop);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
		tv_load_course.setText("门店详情");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_fen = (TextView) findViewById(R.id.tv_fen);
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		xiucheinfo_xing = (RatingBar) findViewById(R.id.xiucheinfo_xing);
		rv_fw = (RecyclerView) findViewById(R.id.rv_fw);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_fw.setLayoutManager(linearLayoutManager);
		iv_pingjia_yonghu_img = (ImageView) findViewById(R.id.iv_pingjia_yonghu_img);
		tv_pingjia_yonghu_tel = (TextView) findViewById(R.id.tv_pingjia_yonghu_tel);
		tv_pingjia_time = (TextView) findViewById(R.id.tv_pingjia_time);
		tv_pingjia_text = (TextView) findViewById(R.id.tv_pingjia_text);
		findViewById(R.id.iv_call).setOnClickListener(this);
		findViewById(R.id.fwfwll).setOnClickListener(this);
		findViewById(R.id.tv_pingjia_add_more).setOnClickListener(this);
		// The header comes from intent extras only, so it shows before the network reply arrives.
		imageLoader.DisplayImage(url, iv_shop);
		tv_title.setText(shop_sellname);
		tv_fen.setText(fen+"分");
		tv_shop_address.setText(shop_address);
		// fen must be numeric text, because Float.parseFloat throws on null or on text that is not
		// a number: "4.5" gives 4.5 stars, while "4.5分" would throw.
		xiucheinfo_xing.setRating(Float.parseFloat(fen));

	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_pingjia_add_more://评论更多
			Intent intent = new Intent(this,XiuChePinglun.class);
			// The shop id comes from the launching intent, so this works before the detail loads.
			intent.putExtra("url", "index.php?m=api&c=eval_index&a=eval_index&cartype=xiuche&shopid="+getIntent().getStringExtra("id"));
			intent.putExtra("type", "xiuche");
			startActivity(intent);
			break;
		
		

		default:
			break;
		}
	}


	/**
	 * The shop id goes in the query string and the post body is null. The three top-level parts
	 * are fetched before a new bean is made, so a reply lacking url, send or list leaves the field
	 * as it was and the guard below stops after the shop image.
	 */
	private void getData(String xiucheId) {
		showProgressDialog("连网...");
		
		Post_PHPSESSID(super.getResources().getString(R.string.myip)
				+ "index.php?m=api&c=repcar_index&a=repcar_show&id="+xiucheId,null, new Post_nent() {
			XiuCheInfoAdapter xiucheinfoadapter;
			@Override
			protected void ok(String info) {
				closeProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					if("1".equals(status)){
						JSONObject dataJsonObject = jsonObject.getJSONObject("data");
						JSONArray urlArray = dataJsonObject.getJSONArray("url");
						JSONArray sendArray = dataJsonObject.getJSONArray("send");
						JSONObject listObject = dataJsonObject.getJSONObject("list");
						xiucheItemDetailBean = new XiucheItemDetailBean();
						// Each array is sized from the reply, so an empty url or send array gives
						// a zero-length array rather than null.
						xiucheItemDetailBean.urlArray = new XiucheItemDetailBean.UrlInfo[urlArray.length()];
						for (int i = 0; i < urlArray.length(); i++) {
							JSONObject urlInfoObject = urlArray.getJSONObject(i);
							// The bean is already stored in the field here, so a missing key
							// inside any url or send entry leaves a bean whose list is still null,
							// and the guard stops the display.
							XiucheItemDetailBean.UrlInfo urlInfo = xiucheItemDetailBean.new UrlInfo();
							urlInfo.url = urlInfoObject.getString("url");
							urlInfo.alt = urlInfoObject.getString("alt");
							xiucheItemDetailBean.urlArray[i] = urlInfo;
						}
						xiucheItemDetailBean.send = new XiucheItemDetailBean.SendInfo[sendArray.length()];
						for (int i = 0; i < sendArray.length(); i++) {
							JSONObject sendInfoObject = sendArray.getJSONObject(i);
							XiucheItemDetailBean.SendInfo sendInfo = xiucheItemDetailBean.new SendInfo();
							sendInfo.shop_title = sendInfoObject.getString("shop_title");
							sendInfo.shop_des = sendInfoObject.getString("shop_des");
							sendInfo.shop_mkprice = sendInfoObject.getString("shop_mkprice");
							sendInfo.shop_price = sendInfoObject.getString("shop_price");
							xiucheItemDetailBean.send[i] = sendInfo;
						}
						// list is created before its fields are read, so a missing key such as
						// pingjia_time leaves that field and the ones after it null. The list
						// still passes the guard, and those nulls reach the views.
						xiucheItemDetailBean.list = xiucheItemDetailBean.new list();
						xiucheItemDetailBean.list.id = listObject.getString("id");
						xiucheItemDetailBean.list.shop_sellname = listObject.getString("shop_sellname");
						xiucheItemDetailBean.list.shop_sendtime = listObject.getString("shop_sendtime");
						xiucheItemDetailBean.list.fen = listObject.getString("fen");
						xiucheItemDetailBean.list.shop_tel = listObject.getString("shop_tel");
						xiucheItemDetailBean.list.fw_url = listObject.getString("fw_url");
						xiucheItemDetailBean.list.fw_shop_addressurl = listObject.getString("shop_address");
						xiucheItemDetailBean.list.pingjia_url = listObject.getString("pingjia_url");
						xiucheItemDetailBean.list.pingjia_user = listObject.getString("pingjia_user");
						xiucheItemDetailBean.list.pingjia_time = listObject.getString("pingjia_time");
						xiucheItemDetailBean.list.pingjia_content = listObject.getString("pingjia_content");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//后台数据显示
				imageLoader.DisplayImage(url,iv_shop);
				// nothing more to show when the response had no usable data
				if (xiucheItemDetailBean == null || xiucheItemDetailBean.list == null) {
					return;
				}
				imageLoader.DisplayImage(xiucheItemDetailBean.list.pingjia_url, iv_pingjia_yonghu_img);
				tv_time.setText(xiucheItemDetailBean.list.shop_sendtime);
				tv_pingjia_yonghu_tel.setText(xiucheItemDetailBean.list.pingjia_user);
				tv_pingjia_time.setText(xiucheItemDetailBean.list.pingjia_time);
				tv_pingjia_text.setText(xiucheItemDetailBean.list.pingjia_content);
				
				// The adapter is built only after the guard, so it always gets a bean with a
				// non-null list.
				xiucheinfoadapter = new XiuCheInfoAdapter(XiucheItemDetailActivity.this, xiucheItemDetailBean) {
					
					@Override
					public void onitemclick(final View v, int posistion, Boolean isclick, String price) {
						// The running total is read back from the view's text, so that text must
						// always parse as a float. Checking a service adds its price and
						// unchecking subtracts it, but a total of exactly 0 stays 0 on uncheck.
						// Example: 120.0 with a 30 service checked becomes 150.0, and unchecking
						// it again gives 120.0.
						String all = tv_total_money.getText().toString();
						float allint = Float.parseFloat(all);
						if(isclick){
							float pricefl = Float.parseFloat(price);
							allint+=pricefl;
							tv_total_money.setText(String.valueOf(allint));
						} else{
							float pricefl = Float.parseFloat(price);
								if(allint!=0){
									allint-=pricefl;
									tv_total_money.setText(String.valueOf(allint));
								} 
							
						}
					}
				};
				rv_fw.setAdapter(xiucheinfoadapter);
			}
		}, null);
	}
}
