/*
 * Drives the order screens through Robolectric: each test logs in, creates orders (a pickup
 * purchase or a new-car deposit), walks 我的 → 订单 to the matching order list and checks which rows
 * each status tab loads. orderTypes and tab are the navigation helpers, and tab treats a load as
 * finished only when the list's adapter is replaced, so every tab tap has to install a new
 * adapter. tapUnhandled lets the requests of two taps finish before the main looper runs, which
 * checks that the later tab's rows win. Every request goes to the server that ShopTestBase starts
 * before each test.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obrerix.activity.MainActivity;
import com.obrerix.activity.NewCarOderlistactivity;
import com.obrerix.activity.NewCarshopInfo;
import com.obrerix.activity.OrderPayActivity;
import com.obrerix.activity.OrderTypeActivity;
import com.obrerix.activity.ZitiOrdersListActivity;
import com.renraren.app.R;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrdersTest extends ShopTestBase {

	/** 我的 → 订单. */
	private static OrderTypeActivity orderTypes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.wo).performClick();
		// The order entry only exists once the 我的 tab's content is shown, so it is polled for
		// rather than looked up once.
		waitFor(() -> main.findViewById(R.id.my_dingdanll) != null);
		main.findViewById(R.id.my_dingdanll).performClick();
		return next(main, OrderTypeActivity.class);
	}

	/** Taps a status tab (or nothing, for the first load) and returns the rows it loads. */
	private static String tab(Activity orders, int id) {
		ListView list = orders.findViewById(R.id.newcaroderlists);
		// For the first load (id 0) any adapter counts; otherwise the current adapter is
		// remembered so the wait ends only when the tapped tab has set a new one, and a tab that
		// kept the same adapter would time out after ten seconds.
		ListAdapter before = id == 0 ? null : list.getAdapter();
		if (id != 0) {
			orders.findViewById(id).performClick();
		}
		waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
		return rows(list);
	}

	/** Taps a status tab and waits until the app's request threads are done, leaving their replies unhandled. */
	private static void tapUnhandled(Activity orders, int id) throws InterruptedException {
		// Threads that are in the later snapshot but not in this one were started by the tap.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		orders.findViewById(id).performClick();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only threads whose class is in the app's package are joined, so Robolectric's and
			// the JVM's own threads are not waited on; each join gives up after ten seconds, and
			// since the main looper is not idled here anything the threads posted stays queued.
			if (!before.contains(t) && t.getClass().getName().startsWith("com.obrerix.")) {
				t.join(10000);
			}
		}
	}

	@Test
	public void pickupOrderListsUnderItsStatusTabs() throws InterruptedException {
		logIn("13800000001", "123456");
		// The order placed here is the newest one, so it heads the list with X3 and a total of
		// 177.00, that is 59.00 × 3.
		FlashSaleTest.buyForPickup(3);

		OrderTypeActivity types = orderTypes();
		types.findViewById(R.id.zitiddll).performClick();
		ZitiOrdersListActivity orders = next(types, ZitiOrdersListActivity.class);
		String all = tab(orders, 0);
		// Newest first: this order, then the seed's pickup orders (the seed's home delivery is not one).
		assertTrue(all, all.matches("车载后备箱收纳箱\n单价:59.00X3\n总价:177.00\n有效期:[-0-9 :]+\n未付款\n--\n(?s).*"));
		// The oldest (the fourth) is listed too.
		assertTrue(all, all.contains("单价:59.00X2") && all.contains("镀晶洗车套餐") && all.contains("米其林轮胎"));

		// The 未付款 tab keeps both unpaid pickup orders (X3 and X2) and drops the paid ones and
		// 车载充气泵.
		String unpaid = tab(orders, R.id.daifukuang);
		assertTrue(unpaid, unpaid.contains("X3") && unpaid.contains("X2") && !unpaid.contains("已付款"));
		assertFalse(unpaid, unpaid.contains("车载充气泵"));
		String paid = tab(orders, R.id.yifukuang);
		assertTrue(paid, paid.contains("镀晶洗车套餐") && !paid.contains("X3") && !paid.contains("未付款"));
		assertTrue(tab(orders, R.id.tuikuang).matches("米其林轮胎 205/55R16\n单价:599.00X4\n(?s).*\n退款中\n--\n"));
		assertEquals("", tab(orders, R.id.yituikuang)); // none: the 退款中 rows go

		// 未付款 then 已付款 tapped before the first reply is handled: 已付款's rows alone show.
		tapUnhandled(orders, R.id.daifukuang);
		tapUnhandled(orders, R.id.yifukuang);
		// Idling now handles both queued replies, and the list must still equal the 已付款 rows read
		// earlier, so the 未付款 reply must not overwrite the later tab's rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(paid, rows(orders.findViewById(R.id.newcaroderlists)));
	}

	@Test
	public void depositOrderListsUnderNewCarOrders() {
		logIn("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bisai).performClick();
		ListView[] cars = new ListView[1];
		// The one-element array carries the list out of the lambda, which cannot assign a local;
		// the new-car list exists only once that tab's fragment is shown and has an adapter.
		waitFor(() -> (cars[0] = main.findViewById(R.id.recycler_newcar)) != null && cars[0].getAdapter() != null);
		// Row 2 of the car list is the 本田 思域 model, whose detail page is awaited next.
		cars[0].getAdapter().getView(2, null, cars[0]).findViewById(R.id.url).performClick();
		NewCarshopInfo car = next(main, NewCarshopInfo.class);
		waitFor(() -> texts(car).contains("本田 思域"));
		car.findViewById(R.id.newcar_pay).performClick();
		OrderPayActivity pay = next(car, OrderPayActivity.class);
		// 8000.0 is the deposit on the pay screen, the same amount the newest car order shows as
		// 定金 below.
		assertTrue(texts(pay), texts(pay).contains("8000.0"));

		OrderTypeActivity types = orderTypes();
		types.findViewById(R.id.xinchegouddll).performClick();
		NewCarOderlistactivity orders = next(types, NewCarOderlistactivity.class);
		String all = tab(orders, 0);
		// Unlike the pickup list, the 有效期 here is a bare date with no time part.
		assertTrue(all, all.matches("本田 思域 2016款 1.5T 自动劲动版\n定金：8000.00\n总价：142900.00\n有效期：\\d{4}-\\d\\d-\\d\\d\n未付款\n--\n(?s).*"));
		assertTrue(all, all.contains("日产 轩逸")); // the oldest of five
		String unpaid = tab(orders, R.id.daifukuang);
		assertTrue(unpaid, unpaid.contains("本田 思域") && unpaid.contains("大众 朗逸") && !unpaid.contains("丰田 卡罗拉"));
		assertTrue(tab(orders, R.id.yituikuang).matches("日产 轩逸(?s).*\n已退款\n--\n"));
		// After the second login the already-open list reloads for that user when the tab is
		// tapped, which yields no rows.
		logIn("13800000002", "abc123"); // 李娜 has no car orders
		assertEquals("", tab(orders, R.id.yituikuang));
	}
}
