/*
 * Loads one page of comments for the URL passed in the intent and shows them in a list. For type
 * "tehuiqianggou" the request carries cartype, goods_id and page as POST fields; otherwise the
 * page is appended to the URL query and no fields are sent. The callback turns each entry of
 * "data" into a PinglunBean with its score, text, time and image URLs. It then sets a new adapter,
 * or shows a no-data toast when nothing was read.
 */
package com.obrerix.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.PinglunBean;
import com.obrerix.myadapter.XiucheplAdapter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiuChePinglun extends BeastActivity {
private ListView xiuchepllist;
private ArrayList<PinglunBean> list;
private String type;
private String goods_id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.xiuchepinglun);
		super.onCreate(savedInstanceState);
		xiuchepllist = (ListView) findViewById(R.id.xiuchepllist);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
		tv_load_course.setText("评论");// 设置标题
		Bundle extras = getIntent().getExtras();
		String url = extras.getString("url");
		type = extras.getString("type");
		// goods_id stays null for other types and is only sent for this one.
		if ("tehuiqianggou".equals(type)) {
			goods_id = extras.getString("goods_id");
		}
		// Only the first page is ever requested here.
		getdata(url, "1", goods_id);
	}

	private void getdata(String url, String page, String goods_id) {
		// A fresh list is made per call, so each load shows only that response's comments.
		list = new ArrayList<PinglunBean>();
		final ArrayList<BasicNameValuePair> listbc = new ArrayList<BasicNameValuePair>();
		if ("tehuiqianggou".equals(type)) {
			listbc.add(new BasicNameValuePair("cartype", "shop_xsq"));
			listbc.add(new BasicNameValuePair("goods_id", goods_id));
			listbc.add(new BasicNameValuePair("page", page));
		} else {
			// The page is joined with "&", so the passed url already carries a query string.
			url+="&page="+page;
		}
		Post_PHPSESSID(getResources().getString(
				R.string.myip)
				+ url, listbc, new Post_nent() {
			private String shop_name;
			private XiucheplAdapter xiucheplAdapter;
			private String[] images;

			@Override
			protected void ok(String info) {
				try {
					JSONObject jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						shop_name = jsonObject.getString("shop_name");
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							PinglunBean pinglunBean=new PinglunBean();
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String id = jsonObject2.getString("id");
							String fen = jsonObject2.getString("fen");
							String content2 = jsonObject2.getString("content");
							String timer = jsonObject2.getString("timer");
							pinglunBean.setContent(content2);
							pinglunBean.setFen(fen);
							pinglunBean.setId(id);
							pinglunBean.setTimer(timer);
							
							JSONArray jsonArray2 = jsonObject2.getJSONArray("img");
							// A new array is made per comment, so each bean keeps its own image
							// URLs; an empty "img" array gives a zero-length array.
							images = new String[jsonArray2.length()];
							for (int j = 0; j < jsonArray2.length(); j++) {
								String ulrimag = jsonArray2.getString(j);
								images[j]=ulrimag;
							}
							
							pinglunBean.setImag(images);
							list.add(pinglunBean);
							
					}
					} else {
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This also runs after a parse failure, so comments read before the bad entry are
				// still shown.
				if (list.size() > 0) {
					xiucheplAdapter = new XiucheplAdapter(XiuChePinglun.this, list );
					xiuchepllist.setAdapter(xiucheplAdapter);
				} else {
					showToast("无数据");
				}
			}

		}, null);

	}

}
