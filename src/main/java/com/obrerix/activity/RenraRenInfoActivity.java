/*
 * Shows a shop's detail screen: the shop id and name come from the launching intent, getUi binds
 * the views and click targets, then getData posts the id to the klshop_show endpoint and fills the
 * image banner, rating, address, latest review and a horizontal goods list from the JSON reply.
 * getUi must run before getData, because the response callback writes into the fields it binds.
 * Once a reply with images arrives, a Timer posts message 9 every 2 s and the handler advances the
 * ViewPager in a cycle until onDestroy cancels the timer. Taps dial the shop, open another
 * activity or open the shop's review list.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.KailiShopitemBean;
import com.obrerix.been.XiucheItemDetailBean;
import com.obrerix.myadapter.Faxian_PagerAdapter;
import com.obrerix.myadapter.KailiShopinfoAdapter;
import com.obrerix.myadapter.XiuCheInfoAdapter;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenraRenInfoActivity extends BeastActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.kailishopinfoactivity);
		super.onCreate(savedInstanceState);
		
		String shop_id=getIntent().getStringExtra("id");
		// Read before getUi, which copies shop_sellname into tv_title.
		shop_sellname=getIntent().getStringExtra("Shop_sellname");
		getUi();
		getData(shop_id);
	}
	private ImageLoader imageLoader;
	private XiucheItemDetailBean xiucheItemDetailBean;
	private RatingBar xiucheinfo_xing;
	private ArrayList<KailiShopitemBean>kailishopitembeanlist;
	private ArrayList<String>get_imag_url_list;
	private TextView tv_fen,tv_shop_address,tv_title,tv_time,tv_total_money;
	private ViewPager viewpager;
	private ImageView iv_pingjia_yonghu_img,iv_shop;
	private TextView tv_pingjia_yonghu_tel,tv_pingjia_time,tv_pingjia_text;
	View order;
	private RecyclerView rv_fw;
	private String shop_tel;
	private String shop_sellname;
	private void getUi() {
		imageLoader=new ImageLoader(this);
		iv_shop=(ImageView) findViewById(R.id.iv_shop);
		((TextView)findViewById(R.id.tv_load_course)).setText("门店详情");
		viewpager=(ViewPager) findViewById(R.id.kaili_viewpager);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_total_money=(TextView) findViewById(R.id.tv_total_money);
		tv_fen=(TextView) findViewById(R.id.tv_fen);
		tv_shop_address=(TextView) findViewById(R.id.tv_shop_address);
		xiucheinfo_xing=(RatingBar) findViewById(R.id.lailiinfo_xing);
		rv_fw=(RecyclerView) findViewById(R.id.rv_fw);
		LinearLayoutManager linearLayoutmanager=new LinearLayoutManager(this);
		linearLayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_fw.setLayoutManager(linearLayoutmanager);
		
		iv_pingjia_yonghu_img=(ImageView) findViewById(R.id.iv_pingjia_yonghu_img);
		tv_pingjia_yonghu_tel=(TextView) findViewById(R.id.tv_pingjia_yonghu_tel);
		tv_pingjia_time=(TextView) findViewById(R.id.tv_pingjia_time);
		tv_pingjia_text=(TextView) findViewById(R.id.tv_pingjia_text);
		findViewById(R.id.iv_call).setOnClickListener(this);
		findViewById(R.id.fwfwll).setOnClickListener(this);
		findViewById(R.id.tv_pingjia_add_more).setOnClickListener(this);
		
		findViewById(R.id.lailishopinfo_genduoll).setOnClickListener(this);
		
		tv_title.setText(shop_sellname);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_call:
			Intent localIntent = new Intent();
			// ACTION_CALL places the call directly rather than opening the dialer; shop_tel is
			// only set once the shop data has arrived.
			localIntent.setAction("android.intent.action.CALL");
			localIntent.setData(Uri.parse("tel:" + shop_tel));
			startActivity(localIntent);
			break;
		case R.id.lailishopinfo_genduoll:
			Intent intent = new Intent(this, ReMaiShopActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_pingjia_add_more:
			Intent intents = new Intent(this, XiuChePinglun.class);
			// The shop id is read again from the intent, so this URL names the same shop that
			// getData requested; the type extra matches the cartype parameter.
			intents.putExtra("url", "index.php?m=api&c=eval_index&a=eval_index&cartype=klshop&shopid="+getIntent().getStringExtra("id"));
			intents.putExtra("type", "klshop");
			startActivity(intents);
			break;
		default:
			break;
		}
	}

	/**
	 * Both lists are recreated before the request, so the callback and the handler see empty lists
	 * until the reply is parsed; the progress dialog shown here is closed only in ok.
	 */
	private void getData(String shop_id) {
		get_imag_url_list=new ArrayList<String>();
		kailishopitembeanlist=new ArrayList<KailiShopitemBean>();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shop_id));
		showProgressDialog("连网...");
		// The endpoint is the host from the myip string resource plus a fixed path, with shop_id
		// as the only POST parameter.
		Post_PHPSESSID(getResources().getString(R.string.myip)+"api/klshop_index/klshop_show", params, new Post_nent() {
			private XiuCheInfoAdapter adapter;
		
			@Override
			protected void ok(String info) {
				closeProgressDialog();
				
				try {
					JSONObject jsonObject1 = new JSONObject(info);
					String status = jsonObject1.getString("status");
					// Only status "1" fills the screen; any other status leaves the layout's
					// defaults. A missing key throws JSONException, which stops filling at that
					// point while earlier views keep their values.
					if ("1".equals(status)) {
						JSONObject data = jsonObject1.getJSONObject("data");
						 JSONObject	infoObject =data.getJSONObject("info");
						 
						 
						 JSONArray js1=infoObject.getJSONArray("shop_url");
						 for (int j = 0; j < js1.length(); j++) {
							 	JSONObject jsonObject = js1.getJSONObject(j);
							 	String url1=jsonObject.getString("url");
								get_imag_url_list.add(url1);
						 }
						 // Only the banner needs at least one shop image; the fields below are
						 // filled either way.
						 if (get_imag_url_list!=null&&get_imag_url_list.size()>0) {
							 // The page count and the URL list are passed together, so the banner
							 // has one page per shop image.
							 Faxian_PagerAdapter faxian_adapter=new Faxian_PagerAdapter(RenraRenInfoActivity.this, get_imag_url_list.size(), get_imag_url_list);
							 viewpager.setAdapter(faxian_adapter);
						 }
							 
							 String shop_sendtime=infoObject.getString("shop_sendtime");
							 String fen=infoObject.getString("fen");
							 String shop_address=infoObject.getString("shop_address");
							 shop_tel=infoObject.getString("shop_tel");
							 String pingjia_url=infoObject.getString("pingjia_url");
							 String pingjia_user=infoObject.getString("pingjia_user");
							 String pingjia_time=infoObject.getString("pingjia_time");
							 String pingjia_content=infoObject.getString("pingjia_content");
							 tv_fen.setText(fen+"分");
							 tv_shop_address.setText(shop_address);
							 // fen must be a numeric string, e.g. "4.5" gives 4.5 on the rating
							 // bar and "4.5分" in tv_fen.
							 xiucheinfo_xing.setRating(Float.parseFloat(fen));
							 imageLoader.DisplayImage(pingjia_url, iv_pingjia_yonghu_img);
							 tv_time.setText(shop_sendtime);
							 tv_pingjia_yonghu_tel.setText(pingjia_user);
							 tv_pingjia_time.setText(pingjia_time);
							 tv_pingjia_text.setText(pingjia_content);
							 
							 // The goods list sits under data, beside info rather than inside it.
							 JSONArray  js2=data.getJSONArray("list");
							 for (int i = 0; i < js2.length(); i++) {
								 JSONObject  jsonObject = js2.getJSONObject(i);
								 String goods_id=jsonObject.getString("goods_id");
								 String goods_name=jsonObject.getString("goods_name");
								 String goods_price=jsonObject.getString("goods_price");
								 String market_price=jsonObject.getString("market_price");
								 String url=jsonObject.getString("url");
								 
								 KailiShopitemBean kailishopitembean=new KailiShopitemBean();
								 kailishopitembean.setGoods_id(goods_id);
								 kailishopitembean.setGoods_name(goods_name);
								 kailishopitembean.setGoods_price(goods_price);
								 kailishopitembean.setMarket_price(market_price);
								 kailishopitembean.setUrl(url);
								 kailishopitembeanlist.add(kailishopitembean);
							 }
							 KailiShopinfoAdapter kail= new KailiShopinfoAdapter(RenraRenInfoActivity.this,kailishopitembeanlist) {
								 public void onitemclick(View v, int posistion) {
										Intent intent = new Intent(RenraRenInfoActivity.this, TehuiQianGouInfoActivity.class);
										// The position indexes kailishopitembeanlist, the same
										// list handed to the adapter, so it always matches the
										// tapped row.
										intent.putExtra("goods_id", kailishopitembeanlist.get(posistion).getGoods_id());
										startActivity(intent);
									}
								 
							 };
							 rv_fw.setAdapter(kail);
					
							 
							// start the banner auto-scroll
							 if (get_imag_url_list.size()>0) {
								 // The timer starts only when there are banner pages to scroll.
								 sendmesge();
							}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		}, null);
		
	}
	/**
	 * Counts timer ticks and is never reset; the handler reduces it modulo the page count.
	 */
	int index=0;
	private Timer timer;
	/**
	 * The first tick comes after 1 s, then one every 2 s. The timer thread only posts message 9,
	 * so the ViewPager is changed on the handler's thread. onDestroy cancels it.
	 */
	private void sendmesge() {
		// A new Timer is made on each call and stored in one field; onDestroy cancels only the
		// stored one.
		timer=new Timer();
		TimerTask task=new TimerTask() {	
			@Override
			public void run() {
				handler.sendEmptyMessage(9);
			}
		};
		timer.schedule(task, 1000, 2*1000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null when no reply with images arrived, so this check avoids cancelling
		// nothing.
		if (timer!=null) {
			timer.cancel();
		}
	}
	/**
	 * Created during field initialisation on the activity's thread, so its messages run there and
	 * may touch the ViewPager.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 9:
				if (get_imag_url_list!=null&&get_imag_url_list.size()>0) {
					// With 3 images, ticks with index 0, 1, 2, 3 show pages 0, 1, 2, 0, wrapping
					// back to the first page.
					int a=index%get_imag_url_list.size();
					index++;
					viewpager.setCurrentItem(a);
				}
				break;

			default:
				break;
			}
		};
	};
	
}
