/*
 * Tests the new-car tab and the car detail: paging the car list by scrolling to its end, pull to
 * refresh, the banner dots, the colour choice and deposit orders. openTab, scrollToEnd and openCar
 * share the main and list fields, so openTab must run first in each test. scrollToEnd calls the
 * list's own scroll listener with an idle state, which is what asks for the next page.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrerix.Fragment.NewCarShopFragment;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.NewCarshopInfo;
import com.obrerix.activity.OrderPayActivity;
import com.renraren.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import shopstub.ShopServer;

public class NewCarTest extends ShopTestBase {

	private MainActivity main;
	private ListView list;

	/** Opens MainActivity's 新车 tab and waits for the first page of cars. */
	private void openTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bisai).performClick();
		// The assignment inside the condition picks up the list once the tab's view exists.
		waitFor(() -> (list = main.findViewById(R.id.recycler_newcar)) != null && list.getAdapter() != null);
	}

	/** Lays the list out tall enough for every row and lets it report a scroll that stopped. */
	private void scrollToEnd() {
		layOut(list, 5000);
		// The listener is read from AbsListView's mOnScrollListener field by reflection, since no
		// public getter returns it.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private NewCarshopInfo openCar(int row) {
		openTab();
		scrollToEnd(); // page 1 ends at row 2 here, so this also asks for page 2
		// Each page holds three cars, so page 2 brings the count to six.
		waitFor(() -> list.getAdapter().getCount() == 6);
		list.getAdapter().getView(row, null, list).findViewById(R.id.url).performClick();
		NewCarshopInfo info = next(main, NewCarshopInfo.class);
		waitFor(() -> ((TextView) info.findViewById(R.id.newcar_dingjin)).length() > 0);
		return info;
	}

	@Test
	public void tabListsCarsPagesAndRefreshes() {
		openTab();
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		String shown = texts(row);
		assertTrue(shown, shown.contains("大众 朗逸") && shown.contains("2016款 1.6L 自动舒适版")
				&& shown.contains("129900.00") && shown.contains("115900.00"));
		// The old price is struck through with the paint flag.
		assertTrue((((TextView) row.findViewById(R.id.noprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// One dot per banner image; the timer moves the banner on and marks its dot.
		LinearLayout dots = main.findViewById(R.id.newcar_yuandian_ll);
		assertEquals(3, dots.getChildCount());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.newcar_viewpager)).getAdapter().getCount());
		// 0xFF00FF00 is the marked dot's colour; waiting for it shows the banner timer has run.
		waitFor(() -> ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor() == 0xFF00FF00);

		scrollToEnd();
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertTrue(texts(list.getAdapter().getView(5, null, list)).contains("吉利 帝豪"));
		scrollToEnd();
		// The third page is empty, so scrolling on shows 无更多数据.
		waitFor(() -> "无更多数据".equals(toast()));

		// Pull to refresh: page 1 again, same banner, and the next page is page 2 again.
		NewCarShopFragment tab = (NewCarShopFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		tab.onRefresh();
		// Laying out rows while the refresh reply is pending must not break the list.
		ReflectionHelpers.callInstanceMethod(list, "layoutChildren"); // rows laid out while the reply is awaited
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(3, dots.getChildCount());
		scrollToEnd();
		waitFor(() -> list.getAdapter().getCount() == 6);
	}

	@Test
	public void failedFirstLoadScrollsSafelyAndARefreshFillsTheList() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> texts(main).contains("线下团购会"));
		ShopServer.stop();
		main.findViewById(R.id.bisai).performClick();
		// With the server stopped, the first load shows 无数据 and leaves the list without rows;
		// scrolling to the end must still not throw.
		waitFor(() -> "无数据".equals(toast()));
		list = main.findViewById(R.id.recycler_newcar);
		scrollToEnd();

		ShopServer.start();
		((NewCarShopFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
		// A refresh once the server is back fills the first page.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
	}

	@Test
	public void detailShowsCarAndMarksTheTappedColour() {
		NewCarshopInfo info = openCar(0);
		String shown = texts(info);
		assertTrue(shown, shown.contains("大众 朗逸") && shown.contains("2016款 1.6L 自动舒适版")
				&& shown.contains("129900.00") && shown.contains("115900.00") && shown.contains("5000.00"));
		assertTrue(shown, shown.contains("珍珠白") && shown.contains("香槟金"));
		assertEquals("http://127.0.0.1:18437/page/car/201", shadowOf((android.webkit.WebView) info.findViewById(R.id.newcarwebv)).getLastLoadedUrl());

		// The sixth colour can be chosen too; only the tapped one is marked.
		info.findViewById(9005).performClick();
		// The tapped button gets xingming_bg, and the others keep clorbg.
		assertEquals(R.drawable.xingming_bg, shadowOf(info.findViewById(9005).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.clorbg, shadowOf(info.findViewById(9000).getBackground()).getCreatedFromResId());
	}

	@Test
	public void depositOrderOpensPayScreen() {
		logIn("13800000001", "123456");
		NewCarshopInfo info = openCar(1);
		Button colour = info.findViewById(9001);
		// Car 1's second colour is checked by its label before it is picked.
		assertEquals("铂金珍珠白", colour.getText().toString());
		colour.performClick();
		info.findViewById(R.id.newcar_pay).performClick();
		OrderPayActivity pay = next(info, OrderPayActivity.class);
		String shown = texts(pay);
		// The pay screen names the car after the order number and shows the 5000.00 deposit.
		assertTrue(shown, shown.matches("(?s).*订单号:\\d+/丰田 卡罗拉.*") && shown.contains("5000.00"));
	}

	@Test
	public void depositAfterTheDetailFailedToLoadShowsAMessage() {
		openTab();
		ShopServer.stop();
		list.getAdapter().getView(0, null, list).findViewById(R.id.url).performClick();
		NewCarshopInfo info = next(main, NewCarshopInfo.class);
		waitFor(() -> "无法获取数据或网络异常".equals(toast()));
		// Login state is written straight into usr, so the deposit button gets past the login
		// check.
		info.getSharedPreferences("usr", Context.MODE_PRIVATE).edit()
				.putString("islogin", "1").putString("userid", "1001").commit();
		info.findViewById(R.id.newcar_pay).performClick();
		// No deposit was loaded, so the order is refused with 定金不是数字 and no screen starts.
		assertEquals("定金不是数字", toast());
		assertEquals(null, shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void depositRefusedByServerShowsItsMessage() {
		NewCarshopInfo info = openCar(2);
		info.getSharedPreferences("usr", Context.MODE_PRIVATE).edit()
				.putString("islogin", "1").putString("userid", "9999").commit();
		// With a user id the server does not know, the server's 用户不存在 message is shown and nothing
		// is started.
		info.findViewById(R.id.newcar_pay).performClick();
		waitFor(() -> "用户不存在".equals(toast()));
		assertEquals(null, shadowOf(info).getNextStartedActivity());
	}
}
