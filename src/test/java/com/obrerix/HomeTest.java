/*
 * Tests MainActivity's home page against ShopServer: the content it loads and the flash-sale cards
 * with their countdowns. The countdown tests fix the default time zone and restore it in finally.
 * They also scroll the card strip so cards are rebound to other goods, and check that a finished
 * or missing end time leaves no stale time on a card.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.obrerix.activity.MainActivity;
import com.obrerix.been.TeHuiBean;
import com.obrerix.myadapter.ShuoYe_QiangouAdapter;
import com.obrerix.util.ImageLoader;
import com.renraren.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ShopTestBase {

	@Test
	public void startShowsTheHomeScreenFromTheServer() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The group-buy title shows the home data has loaded; the checks below read the same text.
		waitFor(() -> texts(main).contains("线下团购会"));
		String shown = texts(main);
		assertTrue(shown, shown.contains("新购车") && shown.contains("更多APP"));
		// A flash-sale goods, a featured goods and the group-buy tips, as the stand-in serves them.
		assertTrue(shown, shown.contains("车载后备箱收纳箱") && shown.contains("镀晶洗车套餐"));
		assertTrue(shown, shown.contains("本周六南宁会展中心，购车享团购价"));
		ImageView banner = (ImageView) main.findViewById(R.id.shouye_dibu_tuangou);
		// The banner image arrives after the text, through a separate download.
		waitFor(() -> banner.getDrawable() != null);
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
			// Goods 101 shows its sale price, its old price and a countdown starting at 05:59,
			// that is, under six hours left in a UTC+8 zone.
			assertTrue(shown, shown.matches("(?s).*车载后备箱收纳箱\n59.00元\n89.00元\n剩余 \n05:59:\\d\\d\n.*"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void flashSaleCountdownsFollowTheirCardsAndStopWhenHomeCloses() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> texts(main).contains("线下团购会"));
		RecyclerView strip = (RecyclerView) main.findViewById(R.id.recycler_qianggou);
		// One card wide and without a cache, so each card scrolled out is bound again to other goods.
		strip.setItemViewCacheSize(0);
		// At 130 wide, three scrolls of 120 move cards out and back in, so a reused card ends up
		// showing 镀晶洗车套餐.
		strip.measure(View.MeasureSpec.makeMeasureSpec(130, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(strip.getHeight(), View.MeasureSpec.EXACTLY));
		strip.layout(0, 0, 130, strip.getHeight());
		for (int i = 0; i < 3; i++) {
			strip.scrollBy(120, 0);
		}
		// One second of main-looper time lets each bound countdown tick.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		String shown = texts(strip);
		// That goods' own countdown, starting at 04:59, proves the reused card follows its new
		// goods and not the first one.
		assertTrue(shown, shown.matches("(?s).*镀晶洗车套餐\n98.00元\n128.00元\n剩余 \n04:59:\\d\\d\n"));
		TextView time = (TextView) strip.getChildAt(0).findViewById(R.id.shuoye_item_times);
		// Switching to the bisai tab removes the strip; the cleared time then stays empty, so the
		// countdowns stopped with it.
		main.findViewById(R.id.bisai).performClick();
		waitFor(() -> main.findViewById(R.id.recycler_qianggou) == null);
		time.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals("", time.getText().toString());
	}

	@Test
	public void flashSaleCardAfterOneWithoutCountdownShowsItsOwn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArrayList<TeHuiBean> goods = new ArrayList<TeHuiBean>();
		// The first goods has no end time, and the second ended a minute ago.
		for (String end : new String[]{null, String.valueOf(System.currentTimeMillis() - 60000)}) {
			TeHuiBean bean = new TeHuiBean();
			bean.setEnd_time(end);
			goods.add(bean);
		}
		RecyclerView.Adapter cards = new ShuoYe_QiangouAdapter(main, goods, new ImageLoader(main), 0) {
			@Override
			public void onitemclick(View v, int position) {
			}
		};
		RecyclerView.ViewHolder card = cards.createViewHolder(new RecyclerView(main), 0);
		cards.bindViewHolder(card, 0);
		// The same card is bound first to the goods with no countdown and then to the one that has
		// ended.
		cards.bindViewHolder(card, 1);
		waitFor(() -> true);
		// A sale already over shows no time left.
		assertTrue(texts(card.itemView), texts(card.itemView).endsWith("剩余 \n00:00:00\n"));
	}
}
