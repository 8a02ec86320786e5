/*
 * Robolectric tests of the account flows: the My tab, logging in from the deposit button, the
 * account screen with its nickname change and logout, and the password change with its
 * verification code. The helpers chain screens the way a user taps through them. myTab opens
 * MainActivity on its wo tab, account taps the header and waits for the account screen to load,
 * and passwordScreen also fills the phone and both new-password fields. What each step stored is
 * read back from the usr shared preferences.
 */
package com.obrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.Fragment.Message_Fragment;
import com.obrerix.activity.AddressListActivity;
import com.obrerix.activity.ForgetPasswordActivity;
import com.obrerix.activity.ForgetPasswordActivity2;
import com.obrerix.activity.Login_Activity;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.My_ZhangHaoGuanLiActivity;
import com.obrerix.activity.NewCarshopInfo;
import com.obrerix.activity.OrderTypeActivity;
import com.obrerix.activity.XiuGaiMiMaActivity;
import com.renraren.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ShopTestBase {

	/**
	 * The usr preferences hold the islogin, userid and nickname keys these tests check.
	 */
	private static SharedPreferences usr() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("usr", 0);
	}

	private static MainActivity myTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.wo).performClick();
		// The tab's views are built after the click, so the nickname view can only be found once
		// it exists.
		waitFor(() -> main.findViewById(R.id.my_nickname) != null);
		return main;
	}

	private static My_ZhangHaoGuanLiActivity account(MainActivity main) {
		main.findViewById(R.id.my_topll).performClick();
		My_ZhangHaoGuanLiActivity account = next(main, My_ZhangHaoGuanLiActivity.class);
		// The account screen fills in after its request returns; user id 1001 on screen shows it
		// has loaded.
		waitFor(() -> texts(account).contains("1001"));
		return account;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void myTabShowsTheNicknameAndOpensItsEntries() {
		MainActivity main = myTab();
		assertEquals("未登录", ((TextView) main.findViewById(R.id.my_nickname)).getText().toString()); // never logged in
		logIn("13800000001", "123456");
		main.findViewById(R.id.wo).performClick();
		waitFor(() -> texts(main).contains("张伟"));
		// Each of these three entries only shows the 待开发 toast; counting toasts proves each click
		// adds a new one rather than reading a leftover.
		for (int id : new int[]{R.id.my_pingjiall, R.id.my_daijinjunll, R.id.daipjll}) {
			int shown = ShadowToast.shownToastCount();
			main.findViewById(id).performClick();
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			assertEquals("待开发", toast());
		}
		main.findViewById(R.id.my_dingdanll).performClick();
		next(main, OrderTypeActivity.class);
		main.findViewById(R.id.my_topll).performClick();
		// The header is started for a result, which the logout test later delivers back to
		// MainActivity.
		assertEquals(My_ZhangHaoGuanLiActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		main.findViewById(R.id.my_xiaoxi).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Message_Fragment);
	}

	@Test
	public void depositLogsInKeepsTheStateAndRefusesAWrongPassword() {
		// Deposit from a car page while logged out goes to Login_Activity, and that login screen
		// then reaches both password-recovery steps.
		NewCarshopInfo car = Robolectric.buildActivity(NewCarshopInfo.class,
				new Intent().putExtra("id", "201")).setup().get();
		car.findViewById(R.id.newcar_pay).performClick();
		Login_Activity login = next(car, Login_Activity.class);
		login.findViewById(R.id.wangjimima).performClick();
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		forget.findViewById(R.id.forget_tijiao).performClick();
		assertTrue(texts(next(forget, ForgetPasswordActivity2.class)).contains("忘记密码"));

		type(login, R.id.user_name, "13800000002");
		type(login, R.id.user_psw, "wrong1");
		login.findViewById(R.id.loging_bt).performClick();
		// A wrong password keeps the login screen open and stores no login flag in usr.
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertEquals(null, usr().getString("islogin", null));

		type(login, R.id.user_psw, "abc123");
		login.findViewById(R.id.loging_bt).performClick();
		// The right password finishes the login screen and stores the login flag, user id,
		// nickname and a session cookie.
		waitFor(login::isFinishing);
		assertEquals("1", usr().getString("islogin", null));
		assertEquals("1002", usr().getString("userid", null));
		assertEquals("李娜", usr().getString("nickname", null));
		assertNotNull(login.getSharedPreferences("cookies", 0).getString("sionid", null));
	}

	@Test
	public void accountShowsTheCentreAndChangesTheNickname() {
		logIn("13800000001", "123456");
		My_ZhangHaoGuanLiActivity account = account(myTab());
		assertTrue(texts(account).contains("张伟"));
		ImageView avatar = (ImageView) account.findViewById(R.id.user_touxiang);
		// The avatar is loaded in the background, so its drawable appears some time after the
		// screen does.
		waitFor(() -> avatar.getDrawable() != null);

		account.findViewById(R.id.user_nick_updatell).performClick();
		// The nickname dialog opens with its edit field shown and filled with the current
		// nickname.
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.dialog_content_edittext);
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals("张伟", edit.getText().toString());
		edit.setText("老张");
		dialog.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> "修改成功".equals(toast()));
		assertTrue(texts(account).contains("老张"));
		// The new nickname must also show on a fresh account screen and a fresh My tab, so it was
		// saved and not only drawn.
		assertTrue(texts(account(myTab())).contains("老张"));
		assertEquals("老张", ((TextView) myTab().findViewById(R.id.my_nickname)).getText().toString());

		account.findViewById(R.id.shouhuodizi_list_ll).performClick();
		next(account, AddressListActivity.class);
		account.findViewById(R.id.my_zhanghuoguanlimima).performClick();
		next(account, XiuGaiMiMaActivity.class);
	}

	@Test
	public void logoutReturnsToHomeWithMyTabLoggedOut() {
		logIn("13800000001", "123456");
		MainActivity main = myTab();
		My_ZhangHaoGuanLiActivity account = account(main);
		account.findViewById(R.id.login_out_bt).performClick();
		// Logout finishes at once with RESULT_OK and sets islogin to 0 rather than removing it.
		assertTrue(account.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
		assertEquals("0", usr().getString("islogin", null));
		// Delivering that result by hand is what returns MainActivity to the home page; the My tab
		// then shows the logged-out state.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> texts(main).contains("线下团购会"));
		main.findViewById(R.id.wo).performClick();
		waitFor(() -> texts(main).contains("未登录"));
	}

	private static XiuGaiMiMaActivity passwordScreen() {
		logIn("13800000001", "123456");
		My_ZhangHaoGuanLiActivity account = account(myTab());
		account.findViewById(R.id.my_zhanghuoguanlimima).performClick();
		XiuGaiMiMaActivity screen = next(account, XiuGaiMiMaActivity.class);
		type(screen, R.id.user_name_telephone, "13800000001");
		type(screen, R.id.re_user_psw, "654321");
		type(screen, R.id.re_user_psw_re, "654321");
		return screen;
	}

	@Test
	public void freshCodeChangesThePassword() {
		XiuGaiMiMaActivity screen = passwordScreen();
		screen.findViewById(R.id.re_huoquyzm).performClick();
		EditText code = (EditText) screen.findViewById(R.id.re_yanzhengma);
		// Requesting a code fills the six-digit code into the field by itself, so the test waits
		// for it instead of typing one.
		waitFor(() -> code.getText().length() == 6);
		screen.findViewById(R.id.re_bt).performClick();
		waitFor(screen::isFinishing);
		assertEquals("修改成功", toast());

		// After the change, a fresh login screen given the old password is refused and stays open.
		logIn("13800000001", "654321");
		Login_Activity old = Robolectric.buildActivity(Login_Activity.class).setup().get();
		type(old, R.id.user_name, "13800000001");
		type(old, R.id.user_psw, "123456");
		old.findViewById(R.id.loging_bt).performClick();
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertFalse(old.isFinishing());
	}

	@Test
	public void passwordChangeRefusesUnequalPasswordsAndAWrongCode() {
		XiuGaiMiMaActivity screen = passwordScreen();
		// The mismatch toast appears at once, with no wait, so it comes before any request.
		type(screen, R.id.re_user_psw_re, "654320");
		screen.findViewById(R.id.re_bt).performClick();
		assertEquals("两次密码不一致", toast());

		type(screen, R.id.re_user_psw_re, "654321");
		screen.findViewById(R.id.re_huoquyzm).performClick();
		waitFor(() -> ((EditText) screen.findViewById(R.id.re_yanzhengma)).getText().length() == 6);
		// A wrong code is refused with a toast, and the screen stays open.
		type(screen, R.id.re_yanzhengma, "000000");
		screen.findViewById(R.id.re_bt).performClick();
		waitFor(() -> "验证码不正确".equals(toast()));
		assertFalse(screen.isFinishing());
	}
}
