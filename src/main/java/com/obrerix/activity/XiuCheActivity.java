/*
 * Shows a paged list of repair shops with a rotating banner and a region picker, all filled from
 * one API endpoint. getdata posts the page and region value. Its callback parses the status and
 * the "more pages" flag, and in first-load mode also reads the region choices and banner image
 * URLs. It then either builds the adapter, banner and dots or just refreshes the list. Scrolling
 * to the last row, pull-to-refresh and picking a region all call getdata again through the shared
 * curPage and curDataValue fields, so those two always describe the latest request. Tapping a shop
 * opens XiucheItemDetailActivity with that shop's fields.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.MyView.ZinengpxMyDialog;
import com.obrerix.been.XiuCheSelectBean;
import com.obrerix.been.XiuCheShoptBean;
import com.obrerix.myadapter.Faxian_PagerAdapter;
import com.obrerix.myadapter.XiuChewadapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiuCheActivity extends BeastActivity implements SwipeRefreshLayout.OnRefreshListener {
	private ViewPager viewpager;
	private LinearLayout yuandian_ll;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private ListView recycler_xiuche;
	/**
	 * Updated on every scroll callback and read when scrolling stops, to decide whether the bottom
	 * row is on screen.
	 */
	private int lastVisiblePosition;
	/**
	 * One-based page sent with the next request; it is incremented for load-more, reset to 1 on
	 * refresh or region change, and stepped back when a later page's response fails to parse.
	 */
	private int curPage = 1;
	/**
	 * Banner image URLs, filled only by a first-load response; its size also sets the number of
	 * pager pages, the number of dots and the rotation modulo.
	 */
	private ArrayList<String> get_imag_url_list;
	/**
	 * Shops backing the list adapter; the list is cleared when page 1 arrives and appended to for
	 * later pages, so a row position indexes it directly.
	 */
	private ArrayList<XiuCheShoptBean> xiucheshopList;
	/**
	 * Region choices shown in the region dialog, rebuilt from the "country" array on each
	 * first-load response.
	 */
	private ArrayList<XiuCheSelectBean> arrayList;
	private XiuChewadapter xiuChewadapter;
	/**
	 * Region value sent as datavalue; it is kept so that load-more and refresh stay in the
	 * currently chosen region.
	 */
	private String curDataValue;
	/**
	 * The server's "flag" from the last successful response; load-more only proceeds when it
	 * equals "T".
	 */
	private String flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.xiucheactivity);
		super.onCreate(savedInstanceState);
		getUi();
		curPage = 1;
		// Initial datavalue; the first request then loads page 1 in first-load mode (cishu 1).
		curDataValue = "4501.1";
		getdata(1, curPage, curDataValue);
	}

	private void getUi() {
		// 初始化
		viewpager = (ViewPager) findViewById(R.id.renraren_viewpager);
		yuandian_ll = (LinearLayout) findViewById(R.id.renraren_yuandian_ll);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
		tv_load_course.setText("修车专区");// 设置标题

		ImageButton ib_menu_right = (ImageButton) findViewById(R.id.ib_menu_right);
		ib_menu_right.setVisibility(View.GONE);
		ib_menu_right.setBackgroundResource(R.drawable.soushuo);
		ib_menu_right.setOnClickListener(this);

		findViewById(R.id.zinengpx).setOnClickListener(this);
		findViewById(R.id.suozaidq).setOnClickListener(this);

		mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshWidget.setColorScheme(R.color.black, R.color.blue,
				R.color.green, R.color.red);
		mSwipeRefreshWidget.setOnRefreshListener(this);

		recycler_xiuche = (ListView) findViewById(R.id.recycler_xiuche);
		// Row taps copy the id, url, fen, name and address of the shop at the same position into
		// the detail screen's intent extras.
		recycler_xiuche.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showToast(position + "");
				
				Intent intent=new Intent(XiuCheActivity.this, XiucheItemDetailActivity.class);
				intent.putExtra("id", xiucheshopList.get(position).getId());
				intent.putExtra("url", xiucheshopList.get(position).getUrl());
				intent.putExtra("fen", xiucheshopList.get(position).getFen());
				intent.putExtra("shop_sellname", xiucheshopList.get(position).getShop_sellname());
				intent.putExtra("shop_address", xiucheshopList.get(position).getShop_address());
				startActivity(intent);
			}
		});

		// 对listview的滚动情况进行监听
		recycler_xiuche.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires once scrolling settles with the last adapter row visible. For example,
				// with 10 rows loaded and lastVisiblePosition 9, the check 9 + 1 == 10 triggers a
				// load.
				if (scrollState == SCROLL_STATE_IDLE
						&& lastVisiblePosition + 1 == xiuChewadapter.getCount()) {
					if ("T".equals(flag)) {
						mSwipeRefreshWidget.setRefreshing(true);
						// curPage is incremented before the request, and mode 2 only appends shops
						// and notifies the existing adapter.
						getdata(2, ++curPage, curDataValue);
					} else {
						showToast("无数据");
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastVisiblePosition = view.getLastVisiblePosition();
			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The dialog lists the regions from the first response. Picking one reloads page 1 for
		// that region in mode 2, which replaces the shop list without rebuilding the banner or the
		// region list.
		case R.id.suozaidq:
			final ZinengpxMyDialog zinengpxMyDialog = new ZinengpxMyDialog(this,
					arrayList);
			ListView listView = zinengpxMyDialog.setTitleText("请选择")
					.getListView();
			zinengpxMyDialog.show();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					zinengpxMyDialog.dismiss();
					curDataValue = arrayList.get(position).getDatavalue();
					curPage = 1;
					getdata(2, curPage, curDataValue);

				}
			});

			break;

		default:
			break;
		}
	}

	/**
	 * cishu 1 is the full first load (regions, banner, adapter creation); any other value only
	 * merges shops and calls notifyDataSetChanged. pages 1 replaces the shop list, and larger
	 * pages append to it.
	 */
	private void getdata(final int cishu, int pages, String datavalue) {
		showProgressDialog("连网...");
		// The lists are created lazily here, so the callbacks and the dialog always have a
		// non-null list to clear or fill.
		if (arrayList == null) {
			arrayList = new ArrayList<XiuCheSelectBean>();
		}
		if (xiucheshopList == null) {
			xiucheshopList = new ArrayList<XiuCheShoptBean>();
		}
		Post_PHPSESSID(getResources().getString(R.string.myip)
				+ "index.php?m=api&c=repcar_index&a=repcar_index&page="
				+ pages + "&datavalue=" + datavalue, null, new Post_nent() {

			@Override
			protected void ok(String info) {
				// The spinner and progress dialog are closed before parsing, so they end even when
				// the status is not 1 or the JSON is malformed.
				mSwipeRefreshWidget.setRefreshing(false);
				closeProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						flag = jsonObject.getString("flag");
						jsonObject.getString("page");
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("data");
						// Region choices are read only in mode 1, so later pages and region
						// changes keep the first list.
						if (cishu == 1) {// 第一次加载时，进行下面操作
							arrayList.clear();

							JSONArray jsonArraycountry = jsonObject2
									.getJSONArray("country");
							for (int i = 0; i < jsonArraycountry.length(); i++) {
								JSONObject jsonObject3 = jsonArraycountry
										.getJSONObject(i);
								String dataname = jsonObject3
										.getString("dataname");
								String datavalue = jsonObject3
										.getString("datavalue");
								XiuCheSelectBean xiucheselectbean = new XiuCheSelectBean();
								xiucheselectbean.setDataname(dataname);
								xiucheselectbean.setDatavalue(datavalue);
								arrayList.add(xiucheselectbean);
							}
						}
						JSONArray jsonArraylist = jsonObject2
								.getJSONArray("list");
						// Page 1 (from a refresh or a new region) starts the shop list afresh;
						// later pages keep the earlier rows and add after them.
						if (pages == 1) {
							xiucheshopList.clear();
						}
						for (int i = 0; i < jsonArraylist.length(); i++) {
							JSONObject jsonObject3 = jsonArraylist
									.getJSONObject(i);
							String id = jsonObject3.getString("id");
							String shop_sellname = jsonObject3
									.getString("shop_sellname");
							String url = jsonObject3.getString("url");
							String alt = jsonObject3.getString("alt");
							String fen = jsonObject3.getString("fen");
							String shop_address = jsonObject3.getString("shop_address");
							String shop_lng = jsonObject3.getString("shop_lng");
							String shop_lat = jsonObject3.getString("shop_lat");

							XiuCheShoptBean xiuCheShoptBean = new XiuCheShoptBean();
							xiuCheShoptBean.setAlt(alt);
							xiuCheShoptBean.setFen(fen);
							xiuCheShoptBean.setId(id);
							xiuCheShoptBean.setShop_address(shop_address);
							xiuCheShoptBean.setShop_lat(shop_lat);
							xiuCheShoptBean.setShop_lng(shop_lng);
							xiuCheShoptBean.setShop_sellname(shop_sellname);
							xiuCheShoptBean.setUrl(url);
							xiucheshopList.add(xiuCheShoptBean);
						}
						if (get_imag_url_list == null) {
							get_imag_url_list = new ArrayList<String>();
						}
						if (cishu == 1) {// 第一次加载时，进行下面操作
							JSONArray banner = jsonObject2.getJSONArray("img");
							for (int i = 0; i < banner.length(); i++) {
								JSONObject jsonObject3 = banner
										.getJSONObject(i);
								String url = jsonObject3.getString("url");
								get_imag_url_list.add(url);
							}

						}
					} else {
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("json格式错误");
					// Undoes the increment made before a load-more, so the next scroll asks for
					// the same page again; for example, a failed curPage 3 goes back to 2.
					if (pages > 1) {
						curPage--;
					}
				}

				// This block runs even after a status error or parse failure, so the list and
				// banner are set up with whatever was read.
				if (cishu == 1) {
					// The adapter wraps xiucheshopList itself, so later appends show after
					// notifyDataSetChanged without a new adapter.
					if (xiuChewadapter == null) {
						xiuChewadapter = new XiuChewadapter(XiuCheActivity.this,
								xiucheshopList) {
							@Override
							public void onitemclick(View v, int posistion) {
								showToast(posistion + "");
								Intent intent=new Intent(XiuCheActivity.this, XiucheItemDetailActivity.class);
								intent.putExtra("id", xiucheshopList.get(posistion).getId());
								intent.putExtra("url", xiucheshopList.get(posistion).getUrl());
								intent.putExtra("fen", xiucheshopList.get(posistion).getFen());
								intent.putExtra("shop_sellname", xiucheshopList.get(posistion).getShop_sellname());
								intent.putExtra("shop_address", xiucheshopList.get(posistion).getShop_address());
								startActivity(intent);
							}

						};
						recycler_xiuche.setAdapter(xiuChewadapter);
					}
					if (get_imag_url_list != null
							&& get_imag_url_list.size() > 0) {
						Faxian_PagerAdapter faxian_adapter = new Faxian_PagerAdapter(
								XiuCheActivity.this, get_imag_url_list.size(),
								get_imag_url_list);
						viewpager.setAdapter(faxian_adapter);

						// 设置几个点
						for (int i = 0; i < get_imag_url_list.size(); i++) {
							View view = new View(XiuCheActivity.this);
							view.setBackgroundColor(Color.parseColor("#aaaaaa"));

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									50, 8);
							params.topMargin = 0;
							params.leftMargin = 5;
							params.rightMargin = 5;
							params.bottomMargin = 0;

							yuandian_ll.addView(view, params);
						}

					} else {
						showToast("无数据");
					}
					// Seeds the previously highlighted dot with the first one, so the handler has
					// a view to reset on its first tick.
					order = yuandian_ll.getChildAt(0);
					if (get_imag_url_list != null && get_imag_url_list.size() > 0) {
						// Timer messages are only started when there are banner images to rotate.
						sendmesge(handler);
					}
					mSwipeRefreshWidget.setRefreshing(false);
				} else {
					xiuChewadapter.notifyDataSetChanged();
				}
			}

		}, null);
	}

	// 创建一个用来存储上一个点的对象的变量
	View order;
	// 创建一个索引
	private int index = 0;

	/**
	 * Each message with what 9 advances the banner. Index modulo the image count picks the page
	 * and the dot, so with 3 images, index values 0, 1, 2, 3 show pages 0, 1, 2, 0.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:// viewpager和点随时间进行显示切换
					// 当viewpager里面有图片的时候才会执行下面的操作
				if (get_imag_url_list != null && get_imag_url_list.size() > 0) {
					// 取余
					int a = index++ % get_imag_url_list.size();
					// 设置viewpager显示的条目
					viewpager.setCurrentItem(a);
					// 得到当前要显示的点的对象
					View current = yuandian_ll.getChildAt(a);
					// 设置点的颜色
					current.setBackgroundColor(Color.parseColor("#00FF00"));
					// 把上一个点设置回它原来的颜色
					order.setBackgroundColor(Color.parseColor("#aaaaaa"));
					// 把当前点的对象赋值给order，表示current是上一个对象
					order = current;
				}

				break;
			}
		};

	};

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts from page 1, and the shop list is cleared when that
		// response arrives.
		curPage = 1;
		// Without an adapter the first load never came back, so this one loads the whole screen.
		getdata(xiuChewadapter == null ? 1 : 2, curPage, curDataValue);
	}
}
