/*
 * Shows the new-car tab: a banner ViewPager with a row of dot views, above a paged car list inside
 * a SwipeRefreshLayout. get_image_url(page, cishu) posts a request for one page, and its callback
 * appends cars to newCarbean_list. On the first load (page 1, cishu 1) the callback also builds
 * the banner adapter and the dots and starts the rotation timer. Stopping the scroll at the last
 * row fetches the next page while the server's flag is "T". Pull-to-refresh reloads page 1 with
 * cishu 2, and each timer tick reaches the handler here, which turns the pager and moves the green
 * dot.
 */
package com.obrerix.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renraren.app.R;
import com.obrerix.activity.NewCarshopInfo;
import com.obrerix.been.NewCarbean;
import com.obrerix.myadapter.Faxian_PagerAdapter;
import com.obrerix.myadapter.NewCaradapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarShopFragment extends BeastFragment implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * The dot now shown green; it starts as the first dot, and the handler turns it grey before
	 * colouring the next one.
	 */
	View order;
	private ListView recycler_newcar;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	/**
	 * Updated on every scroll event and read when scrolling comes to rest.
	 */
	private int lastVisibleItem;
	private NewCaradapter newCaradapter;
	private ArrayList<NewCarbean> newCarbean_list;
	/**
	 * The last page requested; it moves back by one when a later page fails.
	 */
	private int curPage = 1;
	/**
	 * Taken from each successful reply; only "T" lets a scroll to the end ask for another page.
	 */
	private String flag;
	private LinearLayout yuandian_ll;
	private ViewPager viewpager;
	/**
	 * index counts banner ticks; inside get_image_url the parameter named cishu hides this field.
	 */
	private int index = 0,cishu = 0;
	private List<String> get_imag_url_list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),
				R.layout.newcarshopactivity, null);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget1);
		mSwipeRefreshWidget.setColorScheme(R.color.black, R.color.blue,R.color.green, R.color.red);
		mSwipeRefreshWidget.setOnRefreshListener(this);
		
		viewpager = (ViewPager) view.findViewById(R.id.newcar_viewpager);
		yuandian_ll = (LinearLayout) view.findViewById(R.id.newcar_yuandian_ll);
		recycler_newcar = (ListView) view.findViewById(R.id.recycler_newcar);
		// 上拉加载更多
		recycler_newcar.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when the last row is visible at rest; with 10 items, lastVisibleItem 9
				// gives 9 + 1 == 10.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& newCaradapter != null
						&& lastVisibleItem + 1 == newCaradapter.getCount()) {
					if ("T".equals(flag)) {// 刷新加载
						mSwipeRefreshWidget.setRefreshing(true);
						// The page goes up before the request, and the reply moves it back if the
						// load fails.
						curPage++;
						get_image_url(curPage, 2);
					} else {
						showToast("无更多数据");
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastVisibleItem = view.getLastVisiblePosition();
			}
		});
		// The first load uses cishu 1, the only case that builds the banner and starts the timer.
		get_image_url(1, 1);
		return view;
	}
	/**
	 * 获取新车列表及轮播图
	 */
	void get_image_url(int page,int cishu) {
		showProgressDialog("连网...");
		if (get_imag_url_list == null) {
			get_imag_url_list = new ArrayList<String>();
		}
		// Banner URLs are cleared only for the first load; a refresh keeps them for the running
		// timer.
		if (page == 1 && cishu == 1) {
			get_imag_url_list.clear();
		}
		
		if (newCarbean_list == null) {
			newCarbean_list = new ArrayList<NewCarbean>();
		}
		// Page 1 empties the car list before the request, and the notify shows the empty list
		// while waiting.
		if (page == 1) {
			newCarbean_list.clear();
			if (newCaradapter != null) {
				newCaradapter.notifyDataSetChanged();
			}
		}
		

		// The page number goes in the query string, so page 2 ends with "&page=2".
		String jieurl = getResources().getString(R.string.myip) + "index.php?m=api&c=newcar_index&a=newcar_index&page="+page;
		Post_getjson(jieurl, null, new Post_nent() {
			// These stay null when parsing fails before they are read, and the checks below then
			// show 无数据.
			private JSONObject jsonobject;
			private JSONArray banner;
			private JSONArray list;

			@Override
			protected void ok(String info) {
				closeProgressDialog();
				mSwipeRefreshWidget.setRefreshing(false);
				try {
					jsonobject = new JSONObject(info);
					String status = jsonobject.getString("status");
					if ("1".equals(status)) {
						// Missing keys throw JSONException, which is caught below; the status "0"
						// fallback of a failed request takes the else branch.
						flag = jsonobject.getString("flag");
						JSONObject jsondata = jsonobject.getJSONObject("data");
						 banner = jsondata.getJSONArray("banner");
						// Banner URLs are collected only on the first load.
						if (page == 1 && cishu == 1) {
							for (int i = 0; i < banner.length(); i++) {
								JSONObject jsoThree = banner.getJSONObject(i);
								String	url = jsoThree.getString("url");
								get_imag_url_list.add(url);
							}
						}
						
						 list = jsondata.getJSONArray("list");
						// Each page is added to the end of the same list the adapter shows.
						for (int i = 0; i < list.length(); i++) {
							JSONObject jsoo = list.getJSONObject(i);
							String id = jsoo.getString("id");
							String car_xi = jsoo.getString("car_xi");
							String car_pan = jsoo.getString("car_pan");
							String car_offic = jsoo.getString("car_offic");
							String url = jsoo.getString("url");
							String alt = jsoo.getString("alt");
							String price = jsoo.getString("price");
							NewCarbean newCarbean = new NewCarbean();
							newCarbean.setAlt(alt);
							newCarbean.setCar_offic(car_offic);
							newCarbean.setCar_pan(car_pan);
							newCarbean.setCar_xi(car_xi);
							newCarbean.setId(id);
							newCarbean.setPrice(price);
							newCarbean.setUrl(url);
							newCarbean_list.add(newCarbean);
						}
					} else {
						// 下一页失败时页码退回，下次上滑重取这一页
						if (page > 1) {
							curPage = page - 1;
						}
						String msg = jsonobject.getString("content");
						showToast(msg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					if (page > 1) {
						curPage = page - 1;
					}
				}
				// Runs once per view, so the dots are appended only once to yuandian_ll.
				if (page == 1 && cishu == 1) {
					if (banner != null && banner.length() > 0) {
						Faxian_PagerAdapter faxian_adapter = new Faxian_PagerAdapter(getActivity(), get_imag_url_list.size(), get_imag_url_list);
						viewpager.setAdapter(faxian_adapter);
						// 设置图片圆点
						for (int i = 0; i < get_imag_url_list.size(); i++) {
							// Each dot is a grey 50 by 8 pixel bar with 5 pixels on each side.
							View view = new View(getActivity());
							view.setBackgroundColor(Color.parseColor("#aaaaaa"));
							LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(50, 8);
							layoutparms.topMargin = 0;
							layoutparms.leftMargin = 5;
							layoutparms.rightMargin = 5;
							layoutparms.bottomMargin = 0;
							yuandian_ll.addView(view, layoutparms);
						}
					}else {
						showToast("无数据");
					}
				}
				// A page with no cars also shows 无数据, the next-page case included.
				if (list != null && list.length() > 0) {
					// The first reply with cars builds the adapter, also a refresh after a failed first
					// load.
					if (newCaradapter == null) {
						// The adapter is built only once here.
						newCaradapter = new NewCaradapter(getActivity(),newCarbean_list) {

							@Override
							public void onitemonclick(View v, int position) {
								Intent oo1 = new Intent(getActivity(),NewCarshopInfo.class);
								// position indexes newCarbean_list, the same list the adapter
								// holds.
								oo1.putExtra("id", newCarbean_list.get(position).getId());
								oo1.putExtra("url", newCarbean_list.get(position).getUrl());
								startActivity(oo1);
							}
						};
						recycler_newcar.setAdapter(newCaradapter);
					}else {
						newCaradapter.notifyDataSetChanged();
					}
				}else {
					showToast("无数据");
				}
				
				
				if (page == 1 && cishu == 1) {
					// 第一个圆点开始显示
					order = yuandian_ll.getChildAt(0);
					// The timer starts only when there are banner URLs, so the handler always has
					// a dot to colour.
					if (get_imag_url_list.size()>0) {
						sendmesge(handler);
					}
					mSwipeRefreshWidget.setRefreshing(false);
				}
			}
		});
	}
	// 轮播图定时切换
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 9:
				// Ignores ticks until banner URLs are present.
				if (get_imag_url_list != null && get_imag_url_list.size() > 0) {
					// index only grows, and the modulo wraps it: with 3 banners, index 0, 1, 2, 3
					// shows pages 0, 1, 2, 0. The previous dot turns grey again and the new one
					// green.
					int newenum = index++ % get_imag_url_list.size();
					viewpager.setCurrentItem(newenum);
					View view = yuandian_ll.getChildAt(newenum);
					order.setBackgroundColor(Color.parseColor("#aaaaaa"));
					view.setBackgroundColor(Color.parseColor("#00FF00"));
					order = view;
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onRefresh() {
		// Reloads page 1 with cishu 2, so the items are replaced while the banner, dots and timer
		// from the first load stay. Paging starts again after page 1.
		curPage = 1;
		// cishu 2 leaves the banner untouched.
		get_image_url(1, 2);
	}
}
