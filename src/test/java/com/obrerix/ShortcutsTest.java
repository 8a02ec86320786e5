/*
 * Checks the home screen's shortcuts and bottom tabs, how the new-car tab behaves when the server
 * fails or the tab is left before its reply, the message tab, several adapters and dialogs used on
 * their own, and Connect.getJsonContent against the server. start waits for the six shortcuts
 * before returning, and started reads and consumes the next activity intent, so each check sees
 * only the start caused by the tap just before it.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrerix.MyView.Juli_MyDialog;
import com.obrerix.MyView.MyDialog;
import com.obrerix.activity.BeastActivity;
import com.obrerix.activity.GengDuoAppActivity;
import com.obrerix.activity.HoubeixiangListActivity;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.RenraRenActivity;
import com.obrerix.activity.TeHuiQiangGouActivity;
import com.obrerix.been.AppsBean;
import com.obrerix.been.RenraRenBean;
import com.obrerix.myadapter.Apps_Adapter;
import com.obrerix.myadapter.Faxian_gridview_adapter;
import com.obrerix.util.Connect;
import com.renraren.app.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import shopstub.ShopServer;

public class ShortcutsTest extends ShopTestBase {

	private MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The six shortcut children only exist once the home screen has loaded and laid them out.
		waitFor(() -> ((RecyclerView) main.findViewById(R.id.recycler_top)).getChildCount() == 6);
		return main;
	}

	private static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void shortcutsOpenTheirScreens() {
		MainActivity main = start();
		// Shortcuts 2 and 4 open screens told apart by the class_name extra.
		tapShortcut(main, 2);
		Intent intent = started(main);
		assertEquals(HoubeixiangListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("huobeixiang", intent.getStringExtra("class_name"));
		tapShortcut(main, 4);
		assertEquals("lailizhuanqu", started(main).getStringExtra("class_name"));
		tapShortcut(main, 3);
		assertEquals(RenraRenActivity.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.tehuiqiangou_gd).performClick();
		assertEquals(TeHuiQiangGouActivity.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.jingxuan_gd).performClick();
		assertEquals(TeHuiQiangGouActivity.class.getName(), started(main).getComponent().getClassName());
		tapShortcut(main, 1);
		// Shortcut 1 opens nothing and only shows a toast.
		assertEquals("待开发", toast());
		main.findViewById(R.id.shouyesoushuo).performClick();
		assertEquals("搜索待开发", toast());
		main.findViewById(R.id.shouye_tuangoull).performClick();
		assertEquals("团购待开发", toast());
		tapShortcut(main, 0);
		// Shortcut 0 switches the bottom tabs: bisai becomes selected and huodong is not.
		waitFor(() -> main.findViewById(R.id.bisai).isSelected());
		assertTrue(!main.findViewById(R.id.huodong).isSelected());
	}

	@Test
	public void moreAppsShowsNoRows() {
		MainActivity main = start();
		tapShortcut(main, 5);
		GengDuoAppActivity apps = next(main, GengDuoAppActivity.class);
		// The more-apps list has no rows.
		assertEquals(0, ((ListView) apps.findViewById(R.id.applists)).getAdapter().getCount());
	}

	@Test
	public void newCarTabClosesItsDialogAndSpinnerWhenTheServerFails() {
		MainActivity main = start();
		// With the server stopped before the new-car tab opens, its request fails, so the toast
		// must read 无数据 and the loading dialog must be closed.
		ShopServer.stop();
		tapShortcut(main, 0);
		waitFor(() -> toast() != null);
		assertEquals("无数据", toast());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_widget1);
		// The spinner is set by hand, and the fragment's onRefresh must turn it off even though
		// its request fails.
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
		waitFor(() -> !swipe.isRefreshing());
	}

	@Test
	public void leavingTheNewCarTabBeforeItsReplyKeepsTheAppRunning() throws Exception {
		MainActivity main = start();
		tapShortcut(main, 0);
		main.findViewById(R.id.huodong).performClick();
		// The car list's reply comes after the tab is gone.
		Thread.sleep(500);
		waitFor(() -> texts(main).contains("线下团购会"));
	}

	@Test
	public void newCarBannerTimerEndsWhenTheTabCloses() {
		MainActivity main = start();
		// Threads running before the tab opens are remembered so the banner's timer is the new
		// one.
		List<Thread> timers = new ArrayList<Thread>(Thread.getAllStackTraces().keySet());
		tapShortcut(main, 0);
		waitFor(() -> main.findViewById(R.id.newcar_yuandian_ll) != null
				&& ((ViewGroup) main.findViewById(R.id.newcar_yuandian_ll)).getChildCount() > 0);
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().startsWith("Timer") && !timers.contains(t)).findFirst().get();
		main.findViewById(R.id.huodong).performClick();
		// Leaving the tab must cancel the timer so that its thread ends.
		waitFor(() -> !timer.isAlive());
	}

	@Test
	public void messageTabShowsTheMessageCentre() {
		MainActivity main = start();
		main.findViewById(R.id.faxian).performClick();
		waitFor(() -> texts(main).contains("消息中心"));
		assertTrue(main.findViewById(R.id.faxian).isSelected());
		assertEquals(0, ((ListView) main.findViewById(R.id.message_list)).getAdapter().getCount());
	}

	@Test
	public void libraryPiecesShowTheirItems() throws Exception {
		Activity activity = Robolectric.buildActivity(GengDuoAppActivity.class).setup().get();
		AppsBean app = new AppsBean();
		app.setAppname("违章查询");
		app.setAppAd("随时查违章");
		app.setAppimagurl(activity.getString(R.string.myip) + "img/app1.png");
		List<AppsBean> apps = new ArrayList<AppsBean>();
		apps.add(app);
		// The adapter is subclassed with an empty downBtonclick so the row can be built without a
		// download action.
		View row = new Apps_Adapter(activity, apps) {
			@Override
			public void downBtonclick(View v, String url) {
			}
		}.getView(0, null, new ListView(activity));
		// A row shows the app's name, its ad line and the 下载 button text, in that order.
		assertEquals("违章查询\n随时查违章\n下载\n", texts(row));
		// The icon is loaded from the server's address, so the test waits for the drawable.
		waitFor(() -> ((ImageView) row.findViewById(R.id.apps_imag)).getDrawable() != null);
		activity.getSharedPreferences("user", 0).edit().putString("UserName", "张三").commit();
		Method userName = BeastActivity.class.getDeclaredMethod("getUserName");
		userName.setAccessible(true);
		// getUserName returns the UserName value from the "user" shared preferences, read here by
		// reflection.
		assertEquals("张三", userName.invoke(activity));

		ListView grid = new ListView(activity);
		Faxian_gridview_adapter cells = new Faxian_gridview_adapter(activity, 2,
				new int[]{R.drawable.index_1, R.drawable.index_2}, new String[]{"参观", "教练"});
		View cell = cells.getView(1, null, grid);
		assertEquals("教练", ((TextView) cell.findViewById(R.id.faxian_grid_text)).getText().toString());
		// Cell 1 gets the second label and the second drawable of the arrays.
		assertEquals(R.drawable.index_2, shadowOf(((ImageView) cell.findViewById(R.id.faxian_grid_iamge)).getDrawable()).getCreatedFromResId());

		List<RenraRenBean> areas = new ArrayList<RenraRenBean>();
		RenraRenBean area = new RenraRenBean();
		area.setDataname("青秀区");
		areas.add(area);
		// One flag each for the ok and cancel buttons, set by the listeners passed to the dialog.
		final boolean[] clicked = new boolean[2];
		Juli_MyDialog juli = new Juli_MyDialog(activity, areas)
				.setOkOnclickListener(v -> clicked[0] = true)
				.setCancelOnclickListener(v -> clicked[1] = true);
		juli.show();
		ListView list = juli.getListView();
		// The dialog's list shows each area's dataname.
		assertEquals("青秀区", texts(list.getAdapter().getView(0, null, list)).trim());
		View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		shown.findViewById(R.id.dialog_ok).performClick();
		shown.findViewById(R.id.dialog_cancel).performClick();
		assertTrue(clicked[0] && clicked[1]);

		new MyDialog(activity).setContentText("确定退出吗").show();
		View body = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// setContentText fills the dialog_content view of the dialog shown.
		assertEquals("确定退出吗", ((TextView) body.findViewById(R.id.dialog_content)).getText().toString());
	}

	@Test
	public void getJsonContentReturnsTheServersReply() {
		Activity activity = Robolectric.buildActivity(GengDuoAppActivity.class).setup().get();
		String reply = Connect.getJsonContent(activity.getString(R.string.myip) + "index.php?m=api&c=index&a=json_index", "t0ken", "abc");
		// The reply is the raw JSON body, starting with status "1" and containing the home data.
		assertTrue(reply, reply.startsWith("{\"status\":\"1\"") && reply.contains("线下团购会"));
	}
}
