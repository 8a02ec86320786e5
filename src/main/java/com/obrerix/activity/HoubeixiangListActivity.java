/*
 * Shows a paged product list for one of two sections, chosen by the class_name extra, with a
 * banner pager, a category filter and a sort menu. onCreate reads the extra, builds the views in
 * getUi and makes a mode 1 request through getdata. That request's callback fills the type and
 * sort lists, the product rows and the banner URLs. Later pull-to-refresh, filter, sort and
 * scroll-to-end requests use mode 2 and only refill the rows. curPage, Catid, order and flag are
 * shared by all these paths: flag from the last successful response decides whether a next page is
 * requested, and a failed next page steps curPage back. The banner pager and its dots are built
 * once, from the first response, and then advanced by the handler.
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
import com.obrerix.been.HouBeiXiangBean;
import com.obrerix.been.Houbeixiang_tpyeBean;
import com.obrerix.myadapter.Faxian_PagerAdapter;
import com.obrerix.myadapter.Houbeixiangadapter;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 凯利专区
 * 
 */
public class HoubeixiangListActivity extends BeastActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Either huobeixiang or lailizhuanqu; it selects the title, the default Catid and the request
	 * endpoint, and any other value matches none of those branches.
	 */
	private String class_name;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private int curPage; // 当前页
	private ListView recycler_xiuche;
	private Houbeixiangadapter xiuChewadapter;
	/**
	 * Passed to the adapter when it is created; after that it is only cleared and appended in
	 * place, never reassigned.
	 */
	private ArrayList<HouBeiXiangBean> xiucheshopList;
	private int lastVisiblePosition; // ListView中最后一个可见的位置

	// 广告自动条播
	private ViewPager viewpager;
	private LinearLayout yuandian_ll;
	/**
	 * Count of banner ticks; the handler shows index modulo the image count, so it cycles through
	 * the banners.
	 */
	private int index = 0;
	View orderv; // 当前选中的圆点

	/**
	 * Banner image URLs, appended only by mode 1 responses.
	 */
	private ArrayList<String> get_imag_url_list;
	/**
	 * Stays 1 until the first response arrives; the callback builds the banner pager and dots only
	 * while it is 1 and then raises it, so that happens once.
	 */
	private int indexcisu = 1;
	private LinearLayout kailizhuanqu_genduoll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.houbeixianglistactivity);
		super.onCreate(savedInstanceState);
		class_name = this.getIntent().getStringExtra("class_name");
		getUi();
		curPage = 1;
		// The first request sends no catid even though Catid is set here; Catid and order are sent
		// only by later refresh, filter, sort and next-page requests.
		if ("huobeixiang".equals(class_name)) {
			Catid = "19";
		} else if ("lailizhuanqu".equals(class_name)) {
			Catid = "17";
		}
		// Mode 1 asks for banners, category types and sort options as well as page 1 of the list.
		getdata(1, curPage, null, null, null, null);

	}

	private void getUi() {
		viewpager = (ViewPager) findViewById(R.id.renraren_viewpager);
		yuandian_ll = (LinearLayout) findViewById(R.id.renraren_yuandian_ll);
		kailizhuanqu_genduoll = (LinearLayout) findViewById(R.id.kailizhuanqu_genduoll);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);

		if ("huobeixiang".equals(class_name)) {
			tv_load_course.setText("后备箱");
		} else if ("lailizhuanqu".equals(class_name)) {
			tv_load_course.setText("凯利专区");
			// The extra row of category buttons is shown only in the lailizhuanqu section.
			kailizhuanqu_genduoll.setVisibility(View.VISIBLE);
			findViewById(R.id.kailizhuangqu_cy).setOnClickListener(this);
			findViewById(R.id.kailizhuangqu_dy).setOnClickListener(this);
			findViewById(R.id.kailizhuangqu_jd).setOnClickListener(this);
			findViewById(R.id.kailizhuangqu_js).setOnClickListener(this);
		}

		ImageButton ib_menu_right = (ImageButton) findViewById(R.id.ib_menu_right);
		ib_menu_right.setVisibility(View.GONE);
		ib_menu_right.setBackgroundResource(R.drawable.soushuo);
		ib_menu_right.setOnClickListener(this);
		findViewById(R.id.zinengpx).setOnClickListener(this);// 自能排序
		findViewById(R.id.suozaidq).setOnClickListener(this);// 所在地区

		mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		mSwipeRefreshWidget.setColorScheme(R.color.black, R.color.blue,
				R.color.green, R.color.red);
		mSwipeRefreshWidget.setOnRefreshListener(this);

		recycler_xiuche = (ListView) findViewById(R.id.recycler_xiuche);
		recycler_xiuche.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showToast(position + "");
				Intent intent = new Intent(HoubeixiangListActivity.this,
						XiucheItemDetailActivity.class);
			}
		});

		recycler_xiuche.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {

				// Fires once scrolling stops with the last row in view: with 10 rows,
				// lastVisiblePosition 9 gives 9 + 1 == 10. The adapter check skips this before the
				// first rows arrive.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& xiuChewadapter != null
						&& lastVisiblePosition + 1 == xiuChewadapter.getCount()) {
					mSwipeRefreshWidget.setRefreshing(true);
					// flag comes from the last successful response, and only "T" asks for the next
					// page; curPage is raised before the request and stepped back by getdata if
					// that page fails.
					if ("T".equals(flag)) {
						// 网络获取数据
						getdata(2, ++curPage, null, Catid, null, order);
					} else {
						mSwipeRefreshWidget.setRefreshing(false);
						showToast("无更多数据");
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Cached here because onScrollStateChanged does not receive the visible range.
				lastVisiblePosition = view.getLastVisiblePosition();

			}

		});

	}

	/**
	 * 广告线程
	 * 
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				// 广告线程
				if (get_imag_url_list != null && get_imag_url_list.size() > 0) {
					// Post-increment walks positions in a cycle: with 3 images, index 0, 1, 2, 3
					// gives positions 0, 1, 2, 0.
					int position = index++ % get_imag_url_list.size();
					viewpager.setCurrentItem(position);// 选中进ViewPager哪一个。
					View v = yuandian_ll.getChildAt(position);
					// orderv must already point at a dot; the callback sets it to the first dot
					// before any ticks start.
					orderv.setBackgroundColor(Color.parseColor("#aaaaaa"));// 未选中的为灰色
					v.setBackgroundColor(Color.parseColor("#00FF00"));// 选中的为绿色
					orderv = v;// 重新赋值，指向下次要执行的。
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.suozaidq:// 所在地区
			// Filters by a type from arrayList, which the mode 1 response fills; the chosen catid
			// replaces Catid and the list restarts at page 1 with the current order.
			final ZinengpxMyDialog zinengpxMyDialog2 = new ZinengpxMyDialog(
					HoubeixiangListActivity.this, arrayList);
			ListView listView2 = zinengpxMyDialog2.setTitleText("请选择")
					.getListView();
			zinengpxMyDialog2.show();
			listView2
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							zinengpxMyDialog2.dismiss();
							Catid = arrayList.get(position).getCatid();
							curPage = 1;
							getdata(2, curPage, null, Catid, null, order);
						}
					});
			break;
		// Sorts by an entry of arrayList2, whose catid field holds the server's order value. The
		// order is kept, so later refresh and next-page requests keep it and Catid.
		case R.id.zinengpx:// 自能排序
			final ZinengpxMyDialog zinengpxMyDialog3 = new ZinengpxMyDialog(
					HoubeixiangListActivity.this, arrayList2);
			ListView listView3 = zinengpxMyDialog3.setTitleText("请选择")
					.getListView();
			zinengpxMyDialog3.show();
			listView3
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							zinengpxMyDialog3.dismiss();
							order = arrayList2.get(position).getCatid();
							curPage = 1;
							getdata(2, curPage, null, Catid, null, order);
						}
					});
			break;

		default:
			break;
		}
	}

	/**
	 * Category types from the data.type array of a mode 1 response; the region dialog lists them.
	 */
	private ArrayList<Houbeixiang_tpyeBean> arrayList;
	/**
	 * Sort options from data.listorder, with the order value stored in catid and the name in
	 * catname.
	 */
	private ArrayList<Houbeixiang_tpyeBean> arrayList2;
	/**
	 * Category filter sent by every request after the first; it starts from the section default
	 * set in onCreate.
	 */
	private String Catid;
	/**
	 * Sort key chosen in the sort dialog; null until then.
	 */
	private String order;
	/**
	 * More-pages marker from the last successful response, read by the scroll listener.
	 */
	private String flag;

	/**
	 * 
	 * 
	 * @param cishu
	 *            :页面加载时 1 表示请求回来还有 banner type listorder 再加载 ,2表示请求只有列表 情况是：直接下拉 或
	 *            不 上滑才用
	 * @param goods_id
	 *            :详情用上
	 * @param catid
	 *            :查找用
	 * @param cattype
	 *            :查找用
	 * @param order
	 *            排序用
	 */
	private void getdata(final int cishu, int pages, String goods_id,
			String catid, String cattype, String order) {
		// The dialog is closed at the start of the callback; the swipe spinner is stopped at its
		// end.
		showProgressDialog("连网...");
		// Lists are created on first use, so the callback and both dialogs find them non-null
		// after any request.
		if (arrayList == null) {
			arrayList = new ArrayList<Houbeixiang_tpyeBean>();
		}
		if (arrayList2 == null) {
			arrayList2 = new ArrayList<Houbeixiang_tpyeBean>();
		}
		if (xiucheshopList == null) {
			xiucheshopList = new ArrayList<HouBeiXiangBean>();
		}

		String url = null;
		if ("huobeixiang".equals(class_name)) {
			url = "api/houcar_index/houcar_index";
		} else if ("lailizhuanqu".equals(class_name)) {
			url = "api/klarea_index/klarea_index";
		}
		// All five parameters are always added, null values included; page is the only one that
		// always has a value.
		ArrayList<BasicNameValuePair> listbc = new ArrayList<BasicNameValuePair>();
		listbc.add(new BasicNameValuePair("page", pages + ""));
		listbc.add(new BasicNameValuePair("goods_id", goods_id));// 详情用上
		listbc.add(new BasicNameValuePair("catid", catid));
		listbc.add(new BasicNameValuePair("cattype", cattype));
		listbc.add(new BasicNameValuePair("order", order));

		Post_PHPSESSID(getResources().getString(R.string.myip) + url, listbc,
				new Post_nent() {
					protected void ok(String info) {
						closeProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(info);
							String status = jsonObject.getString("status");
							// Only status "1" is parsed; any other status shows the server's
							// content text.
							if ("1".equals(status)) {
								flag = jsonObject.getString("flag");
								String page = jsonObject.getString("page");
								JSONObject jsonObject2 = jsonObject.getJSONObject("data");
								// Mode 1 rebuilds arrayList from data.type and appends the
								// data.listorder entries to arrayList2.
								if (cishu == 1) {
									arrayList.clear();
									JSONArray jsonArraycountry = jsonObject2
											.getJSONArray("type");
									for (int i = 0; i < jsonArraycountry
											.length(); i++) {
										JSONObject jsonObject3 = jsonArraycountry
												.getJSONObject(i);
										String catid = jsonObject3
												.getString("catid");
										String parentid = jsonObject3
												.getString("parentid");
										String catname = jsonObject3
												.getString("catname");

										Houbeixiang_tpyeBean houbeixiang_tpyeBean = new Houbeixiang_tpyeBean();
										houbeixiang_tpyeBean.setCatid(catid);
										houbeixiang_tpyeBean
												.setCatname(catname);
										houbeixiang_tpyeBean
												.setParentid(parentid);
										arrayList.add(houbeixiang_tpyeBean);
									}
									JSONArray jsonArraylistorder = jsonObject2
											.getJSONArray("listorder");
									for (int i = 0; i < jsonArraylistorder
											.length(); i++) {
										JSONObject jsonObject3 = jsonArraylistorder
												.getJSONObject(i);
										String catid = jsonObject3
												.getString("order");
										String catname = jsonObject3
												.getString("name");
										Houbeixiang_tpyeBean houbeixiang_tpyeBean = new Houbeixiang_tpyeBean();
										houbeixiang_tpyeBean.setCatid(catid);
										houbeixiang_tpyeBean
												.setCatname(catname);
										arrayList2.add(houbeixiang_tpyeBean);
									}
								}

								// Page 1 replaces the rows and later pages append, so a refresh,
								// filter or sort starts from an empty list while scrolling grows
								// it.
								if (pages == 1) {
									// 页码为1 清空 (这只是针对下拉的，有div上去的则不一样)
									xiucheshopList.clear();
								}
								// Every row needs all six string fields; a missing one throws
								// JSONException, and rows read before it stay in the list.
								JSONArray jsonArraylist = jsonObject2
										.getJSONArray("list");
								for (int i = 0; i < jsonArraylist
										.length(); i++) {
									JSONObject jsonObject3 = jsonArraylist
											.getJSONObject(i);
									String goods_id = jsonObject3
											.getString("goods_id");
									String goods_name = jsonObject3
											.getString("goods_name");
									String url = jsonObject3.getString("url");
									String goods_price = jsonObject3
											.getString("goods_price");
									String market_price = jsonObject3
											.getString("market_price");
									String eval_count = jsonObject3
											.getString("eval_count");

									HouBeiXiangBean houbeixiangbean = new HouBeiXiangBean();
									houbeixiangbean.setEval_count(eval_count);
									houbeixiangbean.setGoods_id(goods_id);
									houbeixiangbean.setGoods_name(goods_name);
									houbeixiangbean.setGoods_price(goods_price);
									houbeixiangbean.setMarket_price(market_price);
									houbeixiangbean.setUrl(url);
									xiucheshopList.add(houbeixiangbean);
								}

								// Banner URLs are appended on each mode 1 response, but the pager
								// is built from them only after the first response.
								if (cishu == 1) {
									if (get_imag_url_list == null) {
										get_imag_url_list = new ArrayList<String>();
									}
									JSONArray banner = jsonObject2
											.getJSONArray("banner");
									for (int c = 0; c < banner
											.length(); c++) {
										String url = banner.getString(c);
										get_imag_url_list
												.add(url);
									}
								}

							} else {

								// 下一页失败时页码退回，下次上滑重取这一页
								if (pages > 1) {
									curPage = pages - 1;
								}
								String content = jsonObject.getString("content");
								showToast(content);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							showToast("json格式异常");
							// A malformed next page is rolled back like a failed status, so the
							// same page is requested again on the next scroll to the end.
							if (pages > 1) {
								curPage = pages - 1;
							}
						}

						// The adapter is built by the first load that returns rows, even a
						// refresh or filter after an empty or failed first load.
						if (xiuChewadapter == null) {
							if (xiucheshopList.size() > 0) {
								xiuChewadapter = new Houbeixiangadapter(
										HoubeixiangListActivity.this,
										xiucheshopList) {
									@Override
									public void onitemclick(View v,
											int posistion) {
										showToast(posistion + "");
										// Opens the detail screen with the goods_id of the tapped
										// row, read from the shared row list at tap time.
										Intent intent = new Intent(
												HoubeixiangListActivity.this,
												TehuiQianGouInfoActivity.class);
										intent.putExtra("goods_id", xiucheshopList.get(
												posistion).getGoods_id());
										startActivity(intent);
									}
								};
								recycler_xiuche.setAdapter(xiuChewadapter);
							}
						} else {
							// Rows were changed in place, so the adapter only needs to redraw.
							xiuChewadapter.notifyDataSetChanged();
						}
						// 广告部分加载
						if (indexcisu == 1) {
							// Raised before the check, so the pager is never built later, even
							// when the first response had no banners or failed.
							indexcisu++;
							if (get_imag_url_list != null
									&& get_imag_url_list.size() > 0) {

								Faxian_PagerAdapter adapter = new Faxian_PagerAdapter(
										HoubeixiangListActivity.this,
										get_imag_url_list.size(),
										get_imag_url_list);
								viewpager.setAdapter(adapter);// 数据适配器

								// One grey 50 by 8 pixel bar per image, with 5 pixels on each
								// side, serves as the position indicator.
								for (int i = 0; i < get_imag_url_list.size(); i++) {
									View view = new View(
											HoubeixiangListActivity.this);
									view.setBackgroundColor(Color
											.parseColor("#aaaaaa"));// 灰色
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
											50, 8);// 单位简直是px
									layoutParams.topMargin = 0;
									layoutParams.leftMargin = 5;
									layoutParams.rightMargin = 5;
									layoutParams.bottomMargin = 0;
									yuandian_ll.addView(view, layoutParams);

								}

							}
							// The handler greys orderv before marking the new dot, so it must
							// start at the first dot; with no banners it is null and sendmesge is
							// not called.
							orderv = yuandian_ll.getChildAt(0);
							if (get_imag_url_list != null && get_imag_url_list.size() > 0) {
								// Hands the handler to sendmesge; handleMessage advances the pager
								// on messages whose what is 9.
								sendmesge(handler);// 自动走动
							}
						}

						// Runs after success, a failed status and a JSON error alike, ending both
						// the pull spinner and the scroll-to-end spinner.
						mSwipeRefreshWidget.setRefreshing(false);
					}
				}, null);

	}

	/**
	 * Pull-to-refresh reloads page 1 with the current Catid and order. Mode 2 leaves types and
	 * banners untouched.
	 */
	@Override
	public void onRefresh() {
		curPage = 1;
		getdata(2, curPage, null, Catid, null, order);
	}
}
