/*
 * Exercises the repair zone and the coaches grid: the shop list and its area filter, a shop's
 * service list whose ticks add up to a total, refreshing after an empty or failed first load, the
 * submit flow through login to order pay, and the call, message and detail actions of a coach
 * cell. shops and firstShop wait for the adapters that network replies fill, and firstShop lays
 * the service RecyclerView out so that tick can reach its rows by child position. One test reaches
 * into ShopServer's static store by reflection to empty the shop table and restore it later.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrerix.activity.JiaoLian_Info;
import com.obrerix.activity.Jiaolian_Activity;
import com.obrerix.activity.Login_Activity;
import com.obrerix.activity.OrderPayActivity;
import com.obrerix.activity.XiuCheActivity;
import com.obrerix.activity.XiucheItemDetailActivity;
import com.renraren.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import shopstub.ShopServer;

public class RepairCoachTest extends ShopTestBase {

	private static ListView shops(XiuCheActivity zone) {
		ListView list = (ListView) zone.findViewById(R.id.recycler_xiuche);
		// The wait needs at least one row, so an empty reply would make it time out.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Opens the repair zone, taps its first shop (顺达汽车维修中心) and waits for its services. */
	private static XiucheItemDetailActivity firstShop() {
		XiuCheActivity zone = Robolectric.buildActivity(XiuCheActivity.class).setup().get();
		ListView list = shops(zone);
		list.getAdapter().getView(0, null, list).performClick();
		XiucheItemDetailActivity shop = next(zone, XiucheItemDetailActivity.class);
		RecyclerView services = (RecyclerView) shop.findViewById(R.id.rv_fw);
		waitFor(() -> services.getAdapter() != null);
		// A RecyclerView only creates child views on layout; a 3000-pixel height leaves room for
		// the first rows, which tick picks by child index, the same as adapter position while the
		// list is unscrolled.
		layOut(services, 3000);
		return shop;
	}

	private static void tick(XiucheItemDetailActivity shop, int service) {
		RecyclerView services = (RecyclerView) shop.findViewById(R.id.rv_fw);
		// Tapping the row's checkbox is what adds or removes that service's price from the total.
		services.getChildAt(service).findViewById(R.id.xiucheitem_is).performClick();
	}

	private static String total(XiucheItemDetailActivity shop) {
		return ((TextView) shop.findViewById(R.id.tv_total_money)).getText().toString();
	}

	@Test
	public void areaFilterNarrowsTheRepairShops() {
		XiuCheActivity zone = Robolectric.buildActivity(XiuCheActivity.class).setup().get();
		ListView list = shops(zone);
		String shown = rows(list);
		assertTrue(shown, shown.contains("顺达汽车维修中心") && shown.contains("9km") && !shown.contains("兴宁汽车养护站"));
		// A row built for 顺达 (fen 5) is kept so rebinding it to a shop with a lower rating later
		// shows whether the stars are reset.
		View reused = list.getAdapter().getView(0, null, list); // 顺达, fen 5

		zone.findViewById(R.id.suozaidq).performClick();
		// The area picker opens as a dialog whose list has 兴宁区 at position 1.
		ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		assertTrue(texts(areas.getAdapter().getView(1, null, areas)).contains("兴宁区"));
		shadowOf(areas).performItemClick(1);
		waitFor(() -> rows(list).contains("兴宁汽车养护站"));
		shown = rows(list);
		// Only two shops remain after filtering by 兴宁区.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(shown, shown.contains("快准车服兴宁店") && !shown.contains("顺达汽车维修中心"));
		// The reused row shows 兴宁汽车养护站's fen 4: the fifth star is empty again.
		LinearLayout stars = (LinearLayout) list.getAdapter().getView(0, reused, list).findViewById(R.id.xing);
		// Child 3 is the fourth star, still filled for fen 4, while child 4 must have lost the
		// filled drawable it had for 顺达.
		assertEquals(R.drawable.star, shadowOf(stars.getChildAt(3).getBackground()).getCreatedFromResId());
		assertTrue(shadowOf(stars.getChildAt(4).getBackground()).getCreatedFromResId() != R.drawable.star);
	}

	@Test
	public void tickingTwoServicesAndUntickingOneGivesTheirSum() {
		XiucheItemDetailActivity shop = firstShop();
		String shown = texts(shop);
		assertTrue(shown, shown.contains("顺达汽车维修中心") && shown.contains("小保养") && shown.contains("优惠价￥:298.00"));
		// With nothing ticked the total reads "0" with no decimal, while sums read like "328.0".
		assertEquals("0", total(shop));
		tick(shop, 0); // 小保养 298.00
		tick(shop, 1); // 普通洗车 30.00
		// 298.00 + 30.00 gives 328.0; unticking 小保养 then leaves 30.0.
		assertEquals("328.0", total(shop));
		tick(shop, 0);
		assertEquals("30.0", total(shop));
		// A holder reused for another service shows that service's own tick.
		RecyclerView services = (RecyclerView) shop.findViewById(R.id.rv_fw);
		RecyclerView.ViewHolder ticked = services.getChildViewHolder(services.getChildAt(1));
		CheckBox box = (CheckBox) ticked.itemView.findViewById(R.id.xiucheitem_is);
		((RecyclerView.Adapter) services.getAdapter()).bindViewHolder(ticked, 2);
		assertFalse(box.isChecked());
		((RecyclerView.Adapter) services.getAdapter()).bindViewHolder(ticked, 1);
		assertTrue(box.isChecked());

		shop.findViewById(R.id.tv_pingjia_add_more).performClick();
		// The more-reviews link is read from the url extra of the started activity and must end
		// with the shop id 401.
		String comments = shadowOf(shop).getNextStartedActivity().getStringExtra("url");
		assertTrue(comments, comments.endsWith("cartype=xiuche&shopid=401"));
	}

	@Test
	public void refreshAfterAnEmptyOrFailedFirstLoadShowsTheShops() {
		// ShopServer's static store holds the repshops map; a copy is kept so the map can be
		// emptied for the first load and refilled before refresh.
		Map<String, Object> repshops = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ShopServer.class, "store"), "repshops");
		Map<String, Object> all = new LinkedHashMap<String, Object>(repshops);
		repshops.clear();
		XiuCheActivity empty = Robolectric.buildActivity(XiuCheActivity.class).setup().get();
		LinearLayout dots = (LinearLayout) empty.findViewById(R.id.renraren_yuandian_ll);
		// Two children in renraren_yuandian_ll mark the empty first load as done; after refresh
		// the count must still be 2, so the refresh must not add a second set.
		waitFor(() -> dots.getChildCount() == 2);
		repshops.putAll(all);
		empty.onRefresh();
		// The refilled table gives three shops.
		assertEquals(3, shops(empty).getAdapter().getCount());
		assertEquals(2, dots.getChildCount());

		// With the server stopped the first load fails and shows the toast; after restarting,
		// onRefresh alone must bring the list back.
		ShopServer.stop();
		XiuCheActivity zone = Robolectric.buildActivity(XiuCheActivity.class).setup().get();
		waitFor(() -> "无法获取数据或网络异常".equals(toast()));
		ShopServer.start();
		zone.onRefresh();
		ListView list = shops(zone);
		assertEquals(2, ((LinearLayout) zone.findViewById(R.id.renraren_yuandian_ll)).getChildCount());

		// With the shop's detail not loaded, more reviews still opens its comments.
		list.getAdapter().getView(0, null, list).performClick();
		// The server stops after the tap but before the detail activity is built, so the detail
		// request fails, and the comments link must not depend on that reply.
		ShopServer.stop();
		XiucheItemDetailActivity shop = next(zone, XiucheItemDetailActivity.class);
		shop.findViewById(R.id.tv_pingjia_add_more).performClick();
		String comments = shadowOf(shop).getNextStartedActivity().getStringExtra("url");
		assertTrue(comments, comments.endsWith("cartype=xiuche&shopid=401"));
	}

	@Test
	public void submitAsksToLogInThenRefusesAnEmptyOrder() {
		XiucheItemDetailActivity shop = firstShop();
		shop.findViewById(R.id.bt_submit_dingdan).performClick();
		// While logged out, submitting starts Login_Activity instead of an order.
		next(shop, Login_Activity.class);

		logIn("13800000001", "123456");
		shop.findViewById(R.id.bt_submit_dingdan).performClick();
		// Logged in but with no service ticked, submit only shows this toast.
		waitFor(() -> "请选择服务项目".equals(toast()));
	}

	@Test
	public void loggedInSubmitOpensOrderPayWithTheTotal() {
		logIn("13800000001", "123456");
		XiucheItemDetailActivity shop = firstShop();
		tick(shop, 1);
		tick(shop, 2);
		shop.findViewById(R.id.bt_submit_dingdan).performClick();
		OrderPayActivity pay = next(shop, OrderPayActivity.class);
		String shown = texts(pay);
		// 450.0 is the sum of services 1 and 2; with 普通洗车 at 30.00, service 2 is 420.00.
		assertTrue(shown, shown.contains("/顺达汽车维修中心") && shown.contains("450.0"));
	}

	@Test
	public void coachesGridOpensACoachAndStartsCallAndMessage() {
		Jiaolian_Activity coaches = Robolectric.buildActivity(Jiaolian_Activity.class).setup().get();
		GridView grid = (GridView) coaches.findViewById(R.id.jiaolian_gridv);
		// The grid holds 15 coaches.
		assertEquals(15, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(4, null, grid);

		cell.findViewById(R.id.jiaolian_dianhua).performClick();
		Intent call = shadowOf(coaches).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:15666666666", call.getDataString());
		// The call tap must start exactly one activity, so nothing further is queued.
		assertEquals(null, shadowOf(coaches).getNextStartedActivity());
		cell.findViewById(R.id.jiaolian_duanxin).performClick();
		// The message tap opens an smsto: address for the same number as the call.
		assertEquals("smsto:15666666666", shadowOf(coaches).getNextStartedActivity().getDataString());

		cell.findViewById(R.id.jiaolian_touxiang).performClick();
		assertTrue(texts(next(coaches, JiaoLian_Info.class)).contains("教练简介"));
	}
}
