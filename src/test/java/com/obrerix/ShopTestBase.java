/*
 * Base of these Robolectric tests: a server is started before and stopped after every test so each
 * one starts from the same data, and static helpers wait on the main looper, read text off views,
 * follow activity starts and log in. waitFor idles the main looper again and again until a
 * condition holds, which lets work the app starts on other threads show up before tests look at
 * the screens. next and logIn build real activities with Robolectric, and tests chain them to walk
 * from screen to screen.
 */
package com.obrerix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerix.activity.Login_Activity;
import com.obrerix.activity.MainActivity;
import com.renraren.app.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

/**
 * Runs each test against a fresh stand-in shop server, with helpers to wait for replies and read
 * what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	@Before
	public void startServer() {
		ShopServer.start();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is only checked after a failed check, so a condition that holds on the
		// first idle returns at once; the 20 ms sleep gives other threads time to finish between
		// idles.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Every text that the view and its children show, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Views that are not VISIBLE are skipped with all their children, so hidden panels add no
		// text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews with empty text add no line, so blank labels leave no empty lines in the
		// result.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of every row of a list, row after row. */
	public static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every row is built fresh with no convertView and ends with "--\n"; a list with no
			// rows gives "", which tests compare against directly.
			sb.append(texts(list.getAdapter().getView(i, null, list))).append("--\n");
		}
		return sb.toString();
	}

	/** Lays the view out 1000 pixels wide and height pixels high, so its children exist. */
	public static <V extends View> V layOut(V view, int height) {
		// EXACTLY specs force the given size whatever the view's layout params ask for.
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, height);
		return view;
	}

	/** Taps 首页's shortcut at position, once the six shortcuts show. */
	public static void tapShortcut(MainActivity main, int position) {
		RecyclerView top = (RecyclerView) main.findViewById(R.id.recycler_top);
		waitFor(() -> top.getChildCount() == 6);
		top.getChildAt(position).findViewById(R.id.appitem_image).performClick();
	}

	/** The text of the latest CustomToast, or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The text is read from the toast's own view through R.id.textView, so only toasts whose
		// view holds that id can be read.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
	}

	/** Waits for the activity to start another one, then starts that one as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so each start is seen once; the array cell
		// carries it out of the lambda.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// A different activity fails the test with the started class name as the message.
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
		// The started intent is passed on so the new activity sees the same extras.
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** Logs in through Login_Activity and waits until it closes. */
	public static void logIn(String mobile, String password) {
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		((EditText) login.findViewById(R.id.user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.user_psw)).setText(password);
		login.findViewById(R.id.loging_bt).performClick();
		// Login counts as done once the activity is finishing.
		waitFor(login::isFinishing);
	}
}
