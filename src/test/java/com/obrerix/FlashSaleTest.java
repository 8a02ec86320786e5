/*
 * Tests the flash-sale screens: the list opened from the home page's more link, a goods detail
 * with its images, quantity and delivery choice, ordering into the pay screen, countdowns on
 * reused rows, and the goods comments. flashSales, detail and buyForPickup build on each other,
 * and each returns the next screen once it has loaded. Failure cases stop ShopServer while a
 * screen loads and start it again before the next step.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrerix.activity.Login_Activity;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.OrderPayActivity;
import com.obrerix.activity.TeHuiQiangGouActivity;
import com.obrerix.activity.TehuiQianGouInfoActivity;
import com.obrerix.activity.XiuChePinglun;
import com.renraren.app.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopstub.ShopServer;

public class FlashSaleTest extends ShopTestBase {

	/** 首页's 更多 → the flash-sale list, loaded. */
	static TeHuiQiangGouActivity flashSales() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The more link is part of the home content, which appears only after the home data loads.
		waitFor(() -> main.findViewById(R.id.tehuiqiangou_gd) != null);
		main.findViewById(R.id.tehuiqiangou_gd).performClick();
		TeHuiQiangGouActivity sales = next(main, TeHuiQiangGouActivity.class);
		waitFor(() -> ((ListView) sales.findViewById(R.id.tehuilists)).getAdapter() != null);
		return sales;
	}

	/** The detail of the first flash sale (goods 101), loaded. */
	static TehuiQianGouInfoActivity detail() {
		TeHuiQiangGouActivity sales = flashSales();
		ListView list = sales.findViewById(R.id.tehuilists);
		// The buy button sits in the row view itself, so a row is built and clicked without laying
		// out the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tehui_price_bt).performClick();
		TehuiQianGouInfoActivity info = next(sales, TehuiQianGouInfoActivity.class);
		waitFor(() -> texts(info).contains("人评论"));
		return info;
	}

	/** Buys goods 101 × quantity for pickup at the first shop of the first area; the pay screen. */
	static OrderPayActivity buyForPickup(int quantity) {
		TehuiQianGouInfoActivity info = detail();
		// The quantity starts at 1, so quantity − 1 taps of plus reach it; for example, 3 needs
		// two taps.
		for (int i = 1; i < quantity; i++) {
			info.findViewById(R.id.jiahao).performClick();
		}
		info.findViewById(R.id.daodianzt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// In the pickup dialog the first list holds areas and the second holds the shops of the
		// picked area; taking the first of each sets the pickup text checked below.
		shadowOf((ListView) dialog.findViewById(R.id.dialog_contentlist1)).performItemClick(0);
		ListView shops = dialog.findViewById(R.id.dialog_contentlist2);
		assertTrue(rows(shops).contains("凯利汽车服务东盟店"));
		shadowOf(shops).performItemClick(0);
		assertEquals("凯利汽车服务青秀店/ 南宁市青秀区民族大道88号", text(info, R.id.tehuiqiangouinfo_okaddress));
		info.findViewById(R.id.tehuilijiqianggou).performClick();
		return next(info, OrderPayActivity.class);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsFlashSalesAndOpensTheirDetailWithinQuantityBounds() {
		TeHuiQiangGouActivity sales = flashSales();
		ListView list = sales.findViewById(R.id.tehuilists);
		// Four sales are listed, and the goods checked as absent below is not among them.
		assertEquals(4, list.getAdapter().getCount());
		String shown = rows(list);
		for (String s : Arrays.asList("车载后备箱收纳箱", "折叠设计", "大容量", "5分", "￥89.00", "抢购价 59.00",
				"车载垃圾桶", "汽车应急启动电源", "镀晶洗车套餐", "抢购价 98.00")) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		assertFalse(shown.contains("皮革后备箱储物盒"));

		// 车载垃圾桶 scores 4: four of five stars filled, in the list and in its detail.
		View bin = list.getAdapter().getView(1, null, list);
		RatingBar stars = bin.findViewById(R.id.tehui_item_start);
		assertEquals(5, stars.getNumStars());
		assertEquals(4f, stars.getRating(), 0f);
		// Tapping this row's buy button opens the detail of that goods, not the first one.
		bin.findViewById(R.id.tehui_price_bt).performClick();
		TehuiQianGouInfoActivity binInfo = next(sales, TehuiQianGouInfoActivity.class);
		waitFor(() -> texts(binInfo).contains("人评论"));
		stars = binInfo.findViewById(R.id.tehuiqianggouinfo_xing);
		assertEquals(5, stars.getNumStars());
		assertEquals(4f, stars.getRating(), 0f);

		TehuiQianGouInfoActivity info = detail();
		shown = texts(info);
		for (String s : Arrays.asList("车载后备箱收纳箱", "折叠设计~大容量", "￥59.00", "89.00", "已售326", "5分", "4人评论")) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		// There is one banner page per image and one dot per page, three of each.
		assertEquals(3, ((ViewPager) info.findViewById(R.id.kaili_viewpager)).getAdapter().getCount());
		assertEquals(3, ((LinearLayout) info.findViewById(R.id.newcar_yuandian_ll)).getChildCount());
		assertEquals("http://127.0.0.1:18437/page/goods/101",
				shadowOf((WebView) info.findViewById(R.id.tehuiqianggou_webv)).getLastLoadedUrl());

		// Minus at 1 stays at 1, 105 taps of plus stop at 100, and minus then gives 99, so the
		// quantity stays within 1..100.
		info.findViewById(R.id.jianhao).performClick();
		assertEquals("1", text(info, R.id.tehuiqiangou_number));
		for (int i = 0; i < 105; i++) {
			info.findViewById(R.id.jiahao).performClick();
		}
		assertEquals("100", text(info, R.id.tehuiqiangou_number));
		info.findViewById(R.id.jianhao).performClick();
		assertEquals("99", text(info, R.id.tehuiqiangou_number));
	}

	@Test
	public void countdownsFollowTheirRowsAndStopWhenTheListCloses() {
		// The countdown text depends on the default time zone, so the zone is fixed for this test
		// and restored in finally.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			ActivityController<TeHuiQiangGouActivity> sales = Robolectric.buildActivity(TeHuiQiangGouActivity.class).setup();
			ListView list = sales.get().findViewById(R.id.tehuilists);
			waitFor(() -> list.getAdapter() != null);
			// Once every row has been shown, a row of 车载垃圾桶 is reused for 车载后备箱收纳箱, as on scrolling.
			layOut(list, 3000);
			View row = list.getAdapter().getView(1, null, list);
			// Binding row 1's view to position 0 is the reuse; the old goods' countdown must not
			// keep writing into it.
			list.getAdapter().getView(0, row, list);
			TextView time = row.findViewById(R.id.tehui_times);
			// Cleared, so any text after two seconds can only come from a running countdown.
			time.setText("");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// Goods 101's sale ends six hours after the stand-in starts.
			String shown = texts(row);
			// The reused row shows the first goods' name and a countdown starting at 05, that is,
			// five full hours left.
			assertTrue(shown, shown.startsWith("车载后备箱收纳箱\n") && shown.contains("\n05:"));

			// After the list is destroyed, the cleared text stays empty for two more seconds, so
			// no countdown outlives the screen.
			sales.pause().stop().destroy();
			time.setText("");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals("", time.getText().toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void buyingAfterTheDetailFailedToLoadPlacesNoOrder() {
		logIn("13800000001", "123456");
		TeHuiQiangGouActivity sales = flashSales();
		ListView list = sales.findViewById(R.id.tehuilists);
		// ShopServer is stopped only while the detail loads, then started again, so the later
		// requests succeed and only the detail's load fails.
		ShopServer.stop();
		list.getAdapter().getView(0, null, list).findViewById(R.id.tehui_price_bt).performClick();
		TehuiQianGouInfoActivity info = next(sales, TehuiQianGouInfoActivity.class);
		waitFor(() -> "无法获取数据或网络异常".equals(toast()));
		ShopServer.start();
		info.findViewById(R.id.songhuosm).performClick();
		ListView addresses = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		waitFor(() -> addresses.getAdapter() != null);
		shadowOf(addresses).performItemClick(0);
		info.findViewById(R.id.tehuilijiqianggou).performClick();
		// With no price loaded, the order is refused with 价格不是数字 and no pay screen is started.
		assertEquals("价格不是数字", toast());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void buyingNeedsLoginAndADeliveryChoice() {
		TehuiQianGouInfoActivity info = detail();
		// While logged out, both buy and home delivery go to Login_Activity.
		info.findViewById(R.id.tehuilijiqianggou).performClick();
		next(info, Login_Activity.class);
		info.findViewById(R.id.songhuosm).performClick();
		next(info, Login_Activity.class);

		logIn("13800000001", "123456");
		info = detail();
		info.findViewById(R.id.tehuilijiqianggou).performClick();
		// Logged in but with no delivery choice, buying only shows 选择配送方式 and starts nothing.
		assertEquals("选择配送方式", toast());
		assertEquals(null, shadowOf(info).getNextStartedActivity());

		// Home delivery lists the user's addresses; a pick shows name, phone and address.
		info.findViewById(R.id.songhuosm).performClick();
		ListView addresses = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		waitFor(() -> addresses.getAdapter() != null);
		shadowOf(addresses).performItemClick(0);
		assertEquals("张伟-13800000001-民族大道100号", text(info, R.id.tehuiqiangouinfo_okaddress));
		info.findViewById(R.id.tehuilijiqianggou).performClick();
		OrderPayActivity pay = next(info, OrderPayActivity.class);
		// One item at the 59.00 sale price makes 59.00 to pay.
		assertEquals("59.00", text(pay, R.id.orderpay_payall));
	}

	@Test
	public void pickupOrderOpensThePayScreenWithPriceTimesQuantity() {
		logIn("13800000001", "123456");
		OrderPayActivity pay = buyForPickup(3);
		String shown = texts(pay);
		assertTrue(shown, shown.matches("(?s).*订单号:\\d+/101/301/车载后备箱收纳箱/限时特惠.*"));
		assertEquals("3", text(pay, R.id.orderpay_number));
		// The total is price times quantity: 59.00 × 3 = 177.00.
		assertEquals("177.00", text(pay, R.id.orderpay_payall));
	}

	@Test
	public void commentsShowThatGoodsCommentsWithTheirImages() {
		TehuiQianGouInfoActivity info = detail();
		info.findViewById(R.id.tehuiqiangouinfo_pinlun_ll).performClick();
		XiuChePinglun comments = next(info, XiuChePinglun.class);
		ListView list = comments.findViewById(R.id.xiuchepllist);
		waitFor(() -> list.getAdapter() != null);
		String shown = rows(list);
		// Only this goods' four comments are listed; a comment on another goods is left out.
		assertTrue(shown, shown.contains("收纳箱很结实，后备箱整齐多了。") && shown.contains("2016-05-20 14:30")
				&& shown.contains("容量大，折叠起来也方便。") && shown.contains("性价比高，物流也快。")
				&& shown.contains("颜色和图片有点差别。")); // the fourth, on the one page it asks for
		assertFalse(shown, shown.contains("镀晶效果很好"));

		View row = list.getAdapter().getView(0, null, list);
		// The image strip has child views only after a layout; the first comment has two images.
		RecyclerView images = layOut((RecyclerView) row.findViewById(R.id.pinglun_recycler), 200);
		assertEquals(2, images.getChildCount());
		// Tapping an image opens it large in a dialog, and tapping the large image closes that
		// dialog.
		images.getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView big = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		big.performClick();
		assertFalse(dialog.isShowing());
	}
}
