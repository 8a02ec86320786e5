/*
 * Tests the delivery-address screens: the list reached from the account screen, adding an address
 * through the two-level region picker, and an add that is refused. The list activity is driven
 * through its own ActivityController, so it can be stopped while the add screen is in front and
 * restarted afterwards, which is when it reloads its rows.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.obrerix.activity.AddressListActivity;
import com.obrerix.activity.Add_addressActivity;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.My_ZhangHaoGuanLiActivity;
import com.renraren.app.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import shopstub.ShopServer;

public class AddressTest extends ShopTestBase {

	/**
	 * Builds row i afresh and returns its texts, so rows can be checked without laying out the
	 * list.
	 */
	private static String row(ListView list, int i) {
		return texts(list.getAdapter().getView(i, null, list));
	}

	@Test
	public void addressAddedThroughThePickerShowsInTheList() {
		logIn("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.wo).performClick();
		waitFor(() -> main.findViewById(R.id.my_topll) != null);
		main.findViewById(R.id.my_topll).performClick();
		My_ZhangHaoGuanLiActivity account = next(main, My_ZhangHaoGuanLiActivity.class);
		account.findViewById(R.id.shouhuodizi_list_ll).performClick();
		// The list is built from the intent the account screen started, so it gets the same extras
		// a real launch would.
		ActivityController<AddressListActivity> controller = Robolectric.buildActivity(
				AddressListActivity.class, shadowOf(account).getNextStartedActivity()).setup();
		AddressListActivity list = controller.get();
		ListView rows = (ListView) list.findViewById(R.id.addresslist_list);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("张伟  13800000001\n民族大道100号\n", row(rows, 0));

		list.findViewById(R.id.addresslist_listbt).performClick();
		Add_addressActivity add = next(list, Add_addressActivity.class);
		// Stopped, as when the add screen covers it, so the later restart is what makes it reload.
		controller.pause().stop();
		waitFor(() -> ReflectionHelpers.getField(add, "arrayList") != null);
		add.findViewById(R.id.shouhuodizi_diqull).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView cities = (ListView) picker.findViewById(R.id.dialog_contentlist1);
		ListView counties = (ListView) picker.findViewById(R.id.dialog_contentlist2);
		assertEquals("柳州市\n", row(cities, 1));
		// Picking the second city fills the county list for that city; picking a county closes the
		// picker and writes both names with their codes into the form.
		cities.performItemClick(null, 1, 1);
		assertEquals(2, counties.getAdapter().getCount());
		assertEquals("鱼峰区\n", row(counties, 1));
		counties.performItemClick(null, 1, 1);
		assertFalse(picker.isShowing());
		assertTrue(texts(add).contains("柳州市4502鱼峰区4502.2"));

		((EditText) add.findViewById(R.id.add_address_ren)).setText("王芳");
		((EditText) add.findViewById(R.id.add_address_shouji)).setText("13700000007");
		((EditText) add.findViewById(R.id.add_address_dizi)).setText("箭盘路8号");
		add.findViewById(R.id.add_address_okbt).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加成功", toast());

		// Restarting the list makes it ask again, and the new address shows as the second row.
		controller.restart().resume();
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("王芳  13700000007\n箭盘路8号\n", row(rows, 1));

		// Both are deleted elsewhere (no screen here deletes one); back on the list, none stays.
		((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ShopServer.class, "store"), "addresses")).clear();
		// An empty reply must leave the list with zero rows, not the two it showed before.
		controller.pause().stop().restart().resume();
		waitFor(() -> rows.getAdapter().getCount() == 0);
	}

	@Test
	public void refusedAddShowsTheServerMessage() {
		logIn("13800000001", "123456");
		Add_addressActivity add = Robolectric.buildActivity(Add_addressActivity.class).setup().get();
		waitFor(() -> ReflectionHelpers.getField(add, "arrayList") != null);
		((EditText) add.findViewById(R.id.add_address_shouji)).setText("13700000007");
		// Only a phone is filled in; the missing name is refused with the server's message as the
		// toast, and the screen stays open.
		add.findViewById(R.id.add_address_okbt).performClick();
		waitFor(() -> "请填写收货人姓名".equals(toast()));
		assertFalse(add.isFinishing());
	}
}
