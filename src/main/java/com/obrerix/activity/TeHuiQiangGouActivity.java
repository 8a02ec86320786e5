/*
 * Loads a list of special-offer goods from a web API and shows them in a list view. On create it
 * sets the layout and header title, then posts to the API and parses the JSON reply into TeHuiBean
 * items kept in arrayList. That list backs a TehuiAdapter whose row click opens
 * TehuiQianGouInfoActivity with the tapped row's goods_id. On destroy the adapter's timers are
 * cancelled.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.TeHuiBean;
import com.obrerix.myadapter.TehuiAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeHuiQiangGouActivity extends BeastActivity{

	private ListView tehuilists;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tehuiqianggouactivity);
		super.onCreate(savedInstanceState);
		TextView tv_load_course=(TextView)this.findViewById(R.id.tv_load_course);
		tv_load_course.setText("特惠抢购");
		tehuilists=(ListView)findViewById(R.id.tehuilists);
		getdate();
	}
	
	private void getdate() {
		showProgressDialog("连网...");
		// A fresh list is created on each load, so rows from an earlier response are never mixed
		// in.
		arrayList = new ArrayList<TeHuiBean>();
		// The URL is the myip string resource followed by the query path.
		Post_PHPSESSID(getResources().getString(R.string.myip)+ "index.php?m=api&c=actives&a=q_list", null,
				new Post_nent() {
					@Override
					protected void ok(String info) {
						// 关闭动画
						closeProgressDialog();
						
						try {
							JSONObject jsonObject=new JSONObject(info);
							String status=jsonObject.getString("status");
							// Only status "1" is parsed; any other status shows the reply's
							// "content" field as a toast.
							if ("1".equals(status)) {
								
								JSONObject dataObject=jsonObject.getJSONObject("data");
								
								JSONArray activeList=dataObject.getJSONArray("active_list");
								
								// Any missing key throws JSONException, which skips the rest of
								// the parsing, so no adapter is set even for items already added.
								for (int i = 0; i < activeList.length(); i++) {
									
									JSONObject item=activeList.getJSONObject(i);
									
									TeHuiBean teHuiBean=new TeHuiBean();
									
									String goods_id=item.getString("goods_id");
									String url=item.getString("url");
									String goods_name=item.getString("goods_name");
									String active_prices=item.getString("active_prices");
									String goods_price=item.getString("goods_price");
									String fen=item.getString("fen");
									String end_time=item.getString("end_time");
									JSONArray jsonArray2=item.getJSONArray("goods_titles");
									
									teHuiBean.setActive_prices(active_prices);
									teHuiBean.setEnd_time(end_time);
									teHuiBean.setFen(fen);
									teHuiBean.setGoods_id(goods_id);
									teHuiBean.setGoods_name(goods_name);
									teHuiBean.setGoods_price(goods_price);
									teHuiBean.setUrl(url);
									
									// An empty goods_titles array gives a zero-length titles array
									// rather than null.
									String[] titles=new String[jsonArray2.length()];
									for (int j = 0; j < jsonArray2.length(); j++) {
										
										String title=jsonArray2.getString(j);
										
										titles[j]=title;
									}
									
									teHuiBean.setGoods_titles(titles);
									arrayList.add(teHuiBean);
								}
								// An empty active_list shows a toast and leaves the list view
								// without an adapter.
								if (arrayList.size()>0) {
									
									TehuiAdapter tehuiAdapter=new  TehuiAdapter(TeHuiQiangGouActivity.this, arrayList) {

										@Override
										public void onitemclick(View v, int posistion) {
											Intent intent=new Intent(TeHuiQiangGouActivity.this, TehuiQianGouInfoActivity.class);
											// The position indexes arrayList, the same list handed
											// to the adapter, so both stay in step.
											intent.putExtra("goods_id", TeHuiQiangGouActivity.this.arrayList.get(posistion).getGoods_id());
											TeHuiQiangGouActivity.this.startActivity(intent);
										}
									};
									tehuilists.setAdapter(tehuiAdapter);
									
								}else {
									
									showToast("无数据");
								}
								
								
							}else {
								
								String content=jsonObject.getString("content");
								showToast(content);
							}
						} catch (JSONException e) {
							// The progress dialog is already closed here, so a bad reply leaves an
							// empty list with no message.
							e.printStackTrace();
						}

					}
				}, null);
		
	}

	@Override
	protected void onDestroy() {
		// 页面关闭时停止各行的倒计时
		if (tehuilists.getAdapter() != null) {
			((TehuiAdapter) tehuilists.getAdapter()).cancelTimers();
		}
		super.onDestroy();
	}

	private ArrayList<TeHuiBean> arrayList;
}
