package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrerix.activity.HoubeixiangListActivity;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.ReMaiShopActivity;
import com.obrerix.activity.RenraRenActivity;
import com.obrerix.activity.RenraRenInfoActivity;
import com.obrerix.activity.TehuiQianGouInfoActivity;
import com.obrerix.activity.XiuChePinglun;
import com.renraren.app.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import shopstub.ShopServer;

public class ZoneShopTest extends ShopTestBase {

	/** Starts on 首页 and taps the shortcut at position (2 后备箱, 3 凯利店铺, 4 凯利专区). */
	private static MainActivity openShortcut(int position) {
		// setup() takes the activity through create, start and resume, so its views exist before a
		// shortcut is tapped.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapShortcut(main, position);
		return main;
	}

	private static HoubeixiangListActivity openZone(int position) {
		HoubeixiangListActivity zone = next(openShortcut(position), HoubeixiangListActivity.class);
		ListView list = (ListView) zone.findViewById(R.id.recycler_xiuche);
		// Rows are read only after the list has an adapter, since the rows() and pick() snapshots
		// would otherwise compare empty lists.
		waitFor(() -> list.getAdapter() != null);
		return zone;
	}

	/** The texts of the rows the list shows, one row a line. */
	private static String rows(HoubeixiangListActivity zone) {
		// ListView keeps child views only for rows that fit, so the list is laid out at 3000
		// before its children are counted; each loaded row must be a child for the assertions to
		// see every row.
		ListView list = (ListView) layOut(zone.findViewById(R.id.recycler_xiuche), 3000);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			// A row's text has its newlines turned into spaces, so each row is one line, e.g.
			// "车载垃圾桶 ￥ 29.00 39.00 已售:512".
			sb.append(texts(list.getChildAt(i)).trim().replace('\n', ' ')).append('\n');
		}
		return sb.toString();
	}

	/** Opens a filter dialog, picks a row and waits until the list changes. */
	private static void pick(HoubeixiangListActivity zone, int button, String entry, int position) {
		// The wait below ends only when the shown rows differ from this snapshot, so the picked
		// entry must change the list.
		String before = rows(zone);
		zone.findViewById(button).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		// The label is checked before the click, so a change in the order of the choices fails
		// here rather than as a wrong list later.
		assertEquals(entry, texts(choices.getAdapter().getView(position, null, choices)).trim());
		shadowOf(choices).performItemClick(position);
		waitFor(() -> !rows(zone).equals(before));
	}

	/** Scrolls the list to its end as a finger would, so the list's end is reported. */
	private static void scrollToEnd(HoubeixiangListActivity zone) {
		View list = layOut(zone.findViewById(R.id.recycler_xiuche), 3000);
		for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
			// The hidden AbsListView method is called so that the scroll listener receives a touch
			// scroll and then idle, as it would from a finger. Because the list is laid out tall,
			// its last visible row is the last loaded row.
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
		}
	}

	@Test
	public void trunkShowsItsGoodsAndNarrowsAndSortsThem() {
		HoubeixiangListActivity zone = openZone(2);
		assertEquals("后备箱", ((TextView) zone.findViewById(R.id.tv_load_course)).getText().toString());
		assertEquals(View.GONE, zone.findViewById(R.id.kailizhuanqu_genduoll).getVisibility());
		assertEquals(2, ((LinearLayout) zone.findViewById(R.id.renraren_yuandian_ll)).getChildCount());
		assertEquals("车载后备箱收纳箱 ￥ 89.00 129.00 已售:326\n皮革后备箱储物盒 ￥ 159.00 199.00 已售:88\n车载垃圾桶 ￥ 29.00 39.00 已售:512\n", rows(zone));

		pick(zone, R.id.suozaidq, "应急工具", 2);
		assertEquals("汽车应急启动电源 ￥ 299.00 399.00 已售:140\n车载充气泵 ￥ 199.00 259.00 已售:203\n", rows(zone));

		// The sort keeps the category.
		pick(zone, R.id.zinengpx, "价格最低", 1);
		// Price-lowest puts the 199.00 row before the 299.00 row.
		assertEquals("车载充气泵 ￥ 199.00 259.00 已售:203\n汽车应急启动电源 ￥ 299.00 399.00 已售:140\n", rows(zone));
	}

	@Test
	public void trunkNextPageKeepsTheSortOrder() {
		HoubeixiangListActivity zone = openZone(2);
		pick(zone, R.id.zinengpx, "价格最低", 1);
		ListView list = (ListView) zone.findViewById(R.id.recycler_xiuche);
		// A second page arrives only after the sort has been chosen, so the check below shows
		// whether the page request kept the sort.
		scrollToEnd(zone);
		waitFor(() -> list.getAdapter().getCount() == 6);
		// Each line is cut at its first space so only the names remain. All six names run in
		// ascending price order, 29.00 up to 299.00, across both pages.
		assertEquals("车载垃圾桶\n后备箱隔板整理架\n车载后备箱收纳箱\n皮革后备箱储物盒\n车载充气泵\n汽车应急启动电源\n", rows(zone).replaceAll(" .*", ""));
	}

	@Test
	public void trunkFailedFirstLoadScrollsSafelyAndARefreshFillsTheList() {
		MainActivity main = openShortcut(2);
		// The home screen's own load must finish before the server stops, so only the zone's first
		// load fails.
		waitFor(() -> texts(main).contains("线下团购会"));
		ShopServer.stop();
		HoubeixiangListActivity zone = next(main, HoubeixiangListActivity.class);
		waitFor(() -> "无法获取数据或网络异常".equals(toast()));
		// Scrolling an empty, failed list must not throw; a crash here fails the test.
		scrollToEnd(zone);

		// start() restores the seed state, so the refresh below gets the same first page as a
		// fresh zone.
		ShopServer.start();
		((SwipeRefreshLayout.OnRefreshListener) zone).onRefresh();
		waitFor(() -> rows(zone).startsWith("车载后备箱收纳箱 ￥ 89.00"));
	}

	@Test
	public void kailiZoneLoadsPageTwoAtTheEndAndRefreshes() {
		HoubeixiangListActivity zone = openZone(4);
		assertEquals("凯利专区", ((TextView) zone.findViewById(R.id.tv_load_course)).getText().toString());
		assertTrue(texts(zone).contains("餐饮"));
		assertEquals(3, ((LinearLayout) zone.findViewById(R.id.renraren_yuandian_ll)).getChildCount());
		ListView list = (ListView) zone.findViewById(R.id.recycler_xiuche);
		// The first page of this zone is full at three rows.
		assertEquals(3, list.getAdapter().getCount());

		scrollToEnd(zone);
		// The second page holds one row, so the zone has four goods in all (3 + 1).
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertTrue(rows(zone).endsWith("四轮定位服务 ￥ 88.00 128.00 已售:150\n"));
		scrollToEnd(zone);
		waitFor(() -> "无更多数据".equals(toast()));

		((SwipeRefreshLayout.OnRefreshListener) zone).onRefresh();
		// The count falls back from 4 to 3, so a refresh replaces the list with page one rather
		// than appending to it.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(rows(zone).startsWith("镀晶洗车套餐"));

		// getChildAt relies on the tall layout done by rows() just above. The click goes to the
		// row view itself, not through the list's item click.
		list.getChildAt(1).performClick();
		TehuiQianGouInfoActivity detail = next(zone, TehuiQianGouInfoActivity.class);
		waitFor(() -> texts(detail).contains("全车打蜡护理"));
	}

	private static RenraRenInfoActivity openFirstShop() {
		RenraRenActivity shops = next(openShortcut(3), RenraRenActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.kailaishop_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount()); // all four on the one page it asks for
		assertTrue(texts(list.getAdapter().getView(3, null, list)).startsWith("凯利汽车服务西乡塘店"));
		View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list); // reuses 青秀店's fen-5 row
		assertTrue(texts(row).startsWith("凯利汽车服务兴宁店\n南宁市兴宁区朝阳路56号"));
		LinearLayout stars = (LinearLayout) row.findViewById(R.id.xing);
		// fen 4: four of the five stars are filled.
		assertEquals(R.drawable.star, shadowOf(stars.getChildAt(3).getBackground()).getCreatedFromResId());
		// The row reused the view of a five-star shop, so this fails if the adapter fills stars
		// without clearing the ones left over from that view.
		assertTrue(shadowOf(stars.getChildAt(4).getBackground()).getCreatedFromResId() != R.drawable.star);

		// A fresh, unattached row view is clicked, so its own click listener opens the shop.
		list.getAdapter().getView(0, null, list).performClick();
		RenraRenInfoActivity shop = next(shops, RenraRenInfoActivity.class);
		waitFor(() -> ((RecyclerView) shop.findViewById(R.id.rv_fw)).getAdapter() != null);
		return shop;
	}

	@Test
	public void shopListOpensAShopWithItsDetailAndGoods() {
		RenraRenInfoActivity shop = openFirstShop();
		String shown = texts(shop);
		assertTrue(shown, shown.contains("凯利汽车服务青秀店\n") && shown.contains("5分") && shown.contains("08:30-18:00")
				&& shown.contains("南宁市青秀区民族大道88号") && shown.contains("王强\n2016-05-23 10:10\n店面大，休息区舒适。"));
		RecyclerView goods = (RecyclerView) layOut(shop.findViewById(R.id.rv_fw), 3000);
		// Five goods, three of them laid out as children because of the tall layout of rv_fw.
		assertEquals(5, goods.getAdapter().getItemCount());
		assertEquals("镀晶洗车套餐\n128.00元\n198.00元\n", texts(goods.getChildAt(0)));

		shop.findViewById(R.id.iv_call).performClick();
		// The ACTION_CALL intent is only recorded by Robolectric, so the dialler is never reached.
		Intent call = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0771-5551001", call.getDataString());
	}

	@Test
	public void shopStopsItsBannerWhenLeftAndShowsAShopWithoutImages() throws InterruptedException {
		Intent open = openFirstShop().getIntent();
		// A second copy of the same shop is built in a controller, which this test can destroy.
		ActivityController<RenraRenInfoActivity> left = Robolectric.buildActivity(RenraRenInfoActivity.class, open).setup();
		waitFor(() -> ((RecyclerView) left.get().findViewById(R.id.rv_fw)).getAdapter() != null);
		// "handler" is read by reflection, so renaming that private field in the activity breaks
		// this test.
		Handler banner = ReflectionHelpers.getField(left.get(), "handler");
		left.destroy();
		// Real time passes here, so a message posted by a timer that outlives the screen would be
		// pending when checked.
		Thread.sleep(2100);
		assertFalse(banner.hasMessages(9));

		Map<String, JsonObject> klshops = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ShopServer.class, "store"), "klshops");
		klshops.get("301").add("imgs", new JsonArray());
		RenraRenInfoActivity bare = Robolectric.buildActivity(RenraRenInfoActivity.class, open).setup().get();
		waitFor(() -> ((RecyclerView) bare.findViewById(R.id.rv_fw)).getAdapter() != null);
		String shown = texts(bare);
		assertTrue(shown, shown.contains("5分") && shown.contains("08:30-18:00") && shown.contains("店面大，休息区舒适。"));
		bare.findViewById(R.id.iv_call).performClick();
		assertEquals("tel:0771-5551001", shadowOf(bare).getNextStartedActivity().getDataString());
	}

	@Test
	public void shopMoreListsZoneGoodsBestSellingFirstAndOpensOne() {
		RenraRenInfoActivity shop = openFirstShop();
		shop.findViewById(R.id.lailishopinfo_genduoll).performClick();
		ReMaiShopActivity hot = next(shop, ReMaiShopActivity.class);
		ListView list = (ListView) hot.findViewById(R.id.recycler_xiuche);
		waitFor(() -> list.getAdapter() != null);
		String shown = rows(list);
		// (?s) lets .* cross line ends, so only the order of the three names, best-selling first,
		// is pinned.
		assertTrue(shown, shown.matches("四轮定位服务\n(?s).*--\n镀晶洗车套餐\n.*--\n米其林轮胎 205/55R16\n.*--\n"));
		list.getAdapter().getView(1, null, list).performClick();
		TehuiQianGouInfoActivity detail = next(hot, TehuiQianGouInfoActivity.class);
		// The second row, not the first, must open goods 107, which shows the rows are opened by
		// position in the sorted list.
		assertEquals("107", detail.getIntent().getStringExtra("goods_id"));
	}

	@Test
	public void shopGoodsAndMoreReviewsOpenTheirScreens() {
		RenraRenInfoActivity shop = openFirstShop();
		RecyclerView goods = (RecyclerView) layOut(shop.findViewById(R.id.rv_fw), 3000);
		// The tall layout makes the third goods row a child; its image is the part that opens the
		// goods.
		goods.getChildAt(2).findViewById(R.id.lailishopinfo_image).performClick();
		TehuiQianGouInfoActivity detail = next(shop, TehuiQianGouInfoActivity.class);
		waitFor(() -> texts(detail).contains("米其林轮胎 205/55R16"));

		shop.findViewById(R.id.tv_pingjia_add_more).performClick();
		XiuChePinglun reviews = next(shop, XiuChePinglun.class);
		ListView list = (ListView) reviews.findViewById(R.id.xiuchepllist);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("店面大，休息区舒适。"));
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("洗车很干净，服务周到。"));
	}
}
