package com.obrerix;

import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import com.obrerix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ShopTestBase {

	@Test
	public void startShowsTheHomeScreenFromTheServer() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> texts(main).contains("线下团购会"));
		String shown = texts(main);
		assertTrue(shown, shown.contains("新购车") && shown.contains("更多APP"));
		// A flash-sale goods, a featured goods and the group-buy tips, as the stand-in serves them.
		assertTrue(shown, shown.contains("车载后备箱收纳箱") && shown.contains("镀晶洗车套餐"));
		assertTrue(shown, shown.contains("本周六南宁会展中心，购车享团购价"));
	}

	@Test
	public void flashSaleCountdownShowsHoursLeftInAnyTimeZone() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Goods 101's sale ends six hours after the stand-in starts.
			waitFor(() -> texts(main).contains("线下团购会"));
			String shown = texts(main);
			assertTrue(shown, shown.matches("(?s).*车载后备箱收纳箱\n59.00元\n89.00元\n剩余 \n05:59:\\d\\d\n.*"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
