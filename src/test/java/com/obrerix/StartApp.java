/*
 * Resolves the app's launcher activity through the package manager, starts it with Robolectric
 * against the server ShopTestBase starts, waits for the screen to settle and prints its texts;
 * beyond a launcher being found, it asserts nothing.
 */
package com.obrerix;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app's launcher activity against the stand-in shop
 * server, lets the home screen load, and prints what it shows. Not part of the test run.
 */
public class StartApp extends ShopTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertNotNull("no launcher activity", info);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		long end = System.currentTimeMillis() + 10000;
		String before = "";
		// Waits until the screen's texts stop changing.
		while (System.currentTimeMillis() < end) {
			// waitFor with a condition that is always true idles the main looper once.
			waitFor(() -> true);
			Thread.sleep(500);
			waitFor(() -> true);
			String now = texts(activity);
			// The loop ends when two reads 500 ms apart match, or after ten seconds, and prints
			// the last read kept in before.
			if (now.equals(before)) {
				break;
			}
			before = now;
		}
		System.out.println("==== " + info.activityInfo.name + " ====");
		System.out.print(before);
	}
}
