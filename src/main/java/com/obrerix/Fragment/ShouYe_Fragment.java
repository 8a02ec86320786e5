/*
 * Builds the home screen: a three-column grid of six shortcut entries, two horizontal product
 * strips and a group-buy banner, with the strips and banner filled from one JSON response.
 * initView inflates the layout, starts the request through getdate, binds the views and wires the
 * click handlers. The response callback in getdate builds TeHuiBean lists, attaches adapters to
 * recycler_qianggou and recycler_jingxuan and fills the banner. Clicks on the grid, the product
 * rows and the buttons become activity launches or toasts. The two lists are fields so the item
 * click handlers can map a position back to a goods id.
 */
package com.obrerix.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.activity.GengDuoAppActivity;
import com.obrerix.activity.HoubeixiangListActivity;
import com.obrerix.activity.RenraRenActivity;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.TeHuiQiangGouActivity;
import com.obrerix.activity.TehuiQianGouInfoActivity;
import com.obrerix.been.TeHuiBean;
import com.obrerix.myadapter.Shouye_recyclertop_adapter;
import com.obrerix.myadapter.ShuoYe_QiangouAdapter;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYe_Fragment extends BeastFragment {
	// 基础数据
	String[] title = new String[]{"新购车","修车专区", "后备箱", "凯利店铺","凯利专区", "更多APP"};
	int[] image = new int[]{R.drawable.index_1, R.drawable.index_2, R.drawable.index_3, R.drawable.index_4, R.drawable.index_5, R.drawable.index_6};
	// 特惠抢购
	private RecyclerView recycler_qianggou;
	// 精选推荐
	private RecyclerView recycler_jingxuan;
	// 图片加载器
	private ImageLoader imageLoader;
	// 底部团购
	private ImageView shouye_dibu_tuangou;
	private TextView shouye_tuangou_title;
	private TextView shouye_tuangou_name;
	private View shouye_tuangoull;
	// 特惠抢购数据
	private ArrayList<TeHuiBean> arrayList;
	// 精选推荐的数据
	private ArrayList<TeHuiBean> arrayList2;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载页面
		View view = inflater.inflate(R.layout.shouye_fragment, null);
		imageLoader = new ImageLoader(getActivity());
		// The request starts before the views below are looked up, and its callback writes to
		// recycler_qianggou, recycler_jingxuan and the group-buy views, so those fields must be
		// assigned by the time the callback runs.
		getdate();

		// Three columns with vertical flow lay the six entries out as two rows of three.
		GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(), 3){
		};
		gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// 查找控件
		RecyclerView recycler_top = (RecyclerView) view.findViewById(R.id.recycler_top);
		recycler_qianggou = (RecyclerView) view.findViewById(R.id.recycler_qianggou);
		recycler_jingxuan = (RecyclerView) view.findViewById(R.id.recycler_jingxuan);
		shouye_dibu_tuangou = (ImageView) view.findViewById(R.id.shouye_dibu_tuangou);
		shouye_tuangou_title = (TextView) view.findViewById(R.id.shouye_tuangou_title);
		shouye_tuangou_name = (TextView) view.findViewById(R.id.shouye_tuangou_name);
		recycler_top.setLayoutManager(gridLayoutManager);
		// 为顶部Recycler添加适配器
		Shouye_recyclertop_adapter shouye_recyclertop_adapter = new Shouye_recyclertop_adapter(getActivity(), image, title) {
			private Intent intent;

			@Override
			public void itemonclick(View v, int i) {
				switch (i) {
				case 0:
					// The cast requires this fragment to be hosted by MainActivity; any other host
					// throws ClassCastException here.
					MainActivity activity=(MainActivity) getActivity();
					activity.gotunewcar();
					break;
				case 1:
					showToast("待开发");
					break;
				case 2:
					// Entries 2 and 4 open the same list screen and differ only by the class_name
					// extra.
					intent = new Intent(getActivity(),HoubeixiangListActivity.class);
					intent.putExtra("class_name", "huobeixiang");
					startActivity(intent);
					break;
				case 3:
					//显示口碑店铺
					intent = new Intent(getActivity(),RenraRenActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(getActivity(),HoubeixiangListActivity.class);
					intent.putExtra("class_name", "lailizhuanqu");
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(getActivity(),GengDuoAppActivity.class);
					startActivity(intent);
					break;
				}
			}
		};
		recycler_top.setAdapter(shouye_recyclertop_adapter);
		//查找“更多”按钮
		view.findViewById(R.id.tehuiqiangou_gd).setOnClickListener(this);
		view.findViewById(R.id.jingxuan_gd).setOnClickListener(this);
		// 查找顶部搜索按钮
		view.findViewById(R.id.shouyesoushuo).setOnClickListener(this);
		shouye_tuangoull = view.findViewById(R.id.shouye_tuangoull);
		shouye_tuangoull.setOnClickListener(this);
		// 添加横向布局管理者
		LinearLayoutManager linearlayoutmanager=new LinearLayoutManager(getContext());
		// Each strip gets its own manager instance, because one layout manager can be attached to
		// only one RecyclerView.
		linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler_qianggou.setLayoutManager(linearlayoutmanager);
		// 添加横向布局管理者
		LinearLayoutManager linearlayoutmanager2=new LinearLayoutManager(getContext());
		linearlayoutmanager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler_jingxuan.setLayoutManager(linearlayoutmanager2);
		return view;
	}

	/**
	 * Dropping the adapters recycles every card, which stops its countdown.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		recycler_qianggou.setAdapter(null);
		recycler_jingxuan.setAdapter(null);
	}

	// 得到数据
	private void getdate() {
		// Fresh lists on each call keep a repeated request from appending to earlier results; they
		// stay empty until the callback fills them.
		arrayList = new ArrayList<TeHuiBean>();
		arrayList2 = new ArrayList<TeHuiBean>();
		// 从网络上获取数据
		Post_getjson(getResources().getString(R.string.myip)+"index.php?m=api&c=index&a=json_index", null, new Post_nent() {
			@Override
			protected void ok(String info) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					// Only status "1" counts as success; any other value shows the server's
					// content text instead.
					if ("1".equals(status)) {
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");
						// 获取活动商品数组begin
						JSONArray jsonArray = jsonObject2.getJSONArray("active");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject3 = jsonArray.getJSONObject(i);
							String goods_id = jsonObject3.getString("goods_id");
							String url = jsonObject3.getString("url");
							String active_prices = jsonObject3.getString("active_prices");
							String goods_name = jsonObject3.getString("goods_name");
							String goods_price = jsonObject3.getString("goods_price");
							String end_time = jsonObject3.getString("end_time");
							TeHuiBean teHuiBean=new TeHuiBean();
							teHuiBean.setActive_prices(active_prices);
							teHuiBean.setEnd_time(end_time);
							teHuiBean.setGoods_id(goods_id);
							teHuiBean.setGoods_name(goods_name);
							teHuiBean.setGoods_price(goods_price);
							teHuiBean.setUrl(url); 
							arrayList.add(teHuiBean);
						}
						// 为特惠抢购列表添加数据
						ShuoYe_QiangouAdapter shuoYe_QiangouAdapter = new ShuoYe_QiangouAdapter(getActivity(), arrayList, imageLoader,0) {
							@Override
							public void onitemclick(View view, int i) {
								Intent intent = new Intent(getActivity(),TehuiQianGouInfoActivity.class);
								intent.putExtra("goods_id", arrayList.get(i).getGoods_id());
								startActivity(intent);
							}
						};
						recycler_qianggou.setAdapter(shuoYe_QiangouAdapter);
						// 获取活动商品数组end
						// 获取精选推荐数组begin
						JSONArray jsonArray2 = jsonObject2.getJSONArray("kl_select");
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
							String goods_id = jsonObject3.getString("goods_id");
							String url = jsonObject3.getString("url");
							String active_prices = jsonObject3.getString("active_prices");
							String goods_name = jsonObject3.getString("goods_name");
							String goods_price = jsonObject3.getString("goods_price");
							TeHuiBean teHuiBean=new TeHuiBean();
							teHuiBean.setActive_prices(active_prices);
							teHuiBean.setGoods_id(goods_id);
							teHuiBean.setGoods_name(goods_name);
							teHuiBean.setGoods_price(goods_price);
							teHuiBean.setUrl(url); 
							arrayList2.add(teHuiBean);
						}
						// 为精选推荐列表添加数据
						ShuoYe_QiangouAdapter shuoYe_QiangouAdapter2 = new ShuoYe_QiangouAdapter(getActivity(), arrayList2, imageLoader,1) {
							@Override
							public void onitemclick(View view, int i) {
								Intent intent2 = new Intent(getActivity(),TehuiQianGouInfoActivity.class);
								intent2.putExtra("goods_id", arrayList2.get(i).getGoods_id());
								startActivity(intent2);
							}
						};
						recycler_jingxuan.setAdapter(shuoYe_QiangouAdapter2);
						// 获取精选推荐数组end
						// 获取线下团购begin
						JSONArray jsonArray3 = jsonObject2.getJSONArray("link");
						// Only the first link entry is shown. An empty array throws JSONException
						// here after both product lists are already bound, so the banner keeps its
						// layout defaults and the format-error toast appears.
						JSONObject jsonObject3 = jsonArray3.getJSONObject(0);
						String urlstring = jsonObject3.getString("url");
						String titlestring = jsonObject3.getString("title");
						String tipsstring = jsonObject3.getString("tips");
						jsonObject3.getString("linkurl");
						imageLoader.DisplayImage(urlstring, shouye_dibu_tuangou);
						shouye_tuangou_title.setText(titlestring);
						shouye_tuangou_name.setText(tipsstring);
						// 获取线下团购end
					} else {
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("json格式错误");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then the view id picks the action, and ids not
		// listed are ignored.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.tehuiqiangou_gd:
			intent = new Intent(getActivity(),TeHuiQiangGouActivity.class);
			startActivity(intent);
			break;
		// Both more buttons open the same list screen with no extras.
		case R.id.jingxuan_gd:
			intent = new Intent(getActivity(),TeHuiQiangGouActivity.class);
			startActivity(intent);
			break;
		case R.id.shouyesoushuo:
			showToast("搜索待开发");
			break;
		case R.id.shouye_tuangoull:
			showToast("团购待开发");
			break;
		}
	}
}
