/*
 * Lets a user reset their password using their phone number and a verification code. The get-code
 * button posts the typed number to the code endpoint and writes the returned code into the code
 * field. The submit button first compares both password fields; gotoeditpassword then checks the
 * inputs and posts them to the edit-password endpoint, closing the screen when status is 1. For
 * any other status, the server message from "content" is shown as a toast.
 */
package com.obrerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renraren.app.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class XiuGaiMiMaActivity extends BeastActivity {

	private EditText user_name_telephone;
	private EditText user_yanzhengma;
	private EditText re_user_psw;
	private EditText re_user_psw_re;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.xiugaimimaactivity);
		super.onCreate(savedInstanceState);
		user_name_telephone = (EditText) findViewById(R.id.user_name_telephone);
		user_yanzhengma = (EditText) findViewById(R.id.re_yanzhengma);
		re_user_psw = (EditText) findViewById(R.id.re_user_psw);
		re_user_psw_re = (EditText) findViewById(R.id.re_user_psw_re);
		findViewById(R.id.re_huoquyzm).setOnClickListener(this);
		findViewById(R.id.re_bt).setOnClickListener(this);
		TextView tv_load_course = (TextView) findViewById(R.id.tv_load_course);
		tv_load_course.setText("修改密码");// 设置标题
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.re_huoquyzm:
			getcode(user_name_telephone.getText().toString());
			break;
		case R.id.re_bt:
			// The mismatch check runs before the empty checks, so two empty password fields pass
			// here and are caught in gotoeditpassword.
			if (re_user_psw_re.getText().toString()
					.equals(re_user_psw.getText().toString())) {
				gotoeditpassword(user_name_telephone.getText().toString(),
						re_user_psw.getText().toString(), user_yanzhengma
								.getText().toString());
			} else {
				showToast("两次密码不一致");
			}
			break;

		default:
			break;
		}
	}

	private void gotoeditpassword(String account, String password, String codepass) {
		// The checks run in this order and stop at the first failure, so an empty phone is
		// reported before an empty password or code.
		if (account == null || "".equals(account)) {
			showToast("请填写手机号");
			return;
		}
		if (password == null || "".equals(password)) {
			showToast("请输入密码");
			return;
		}
		if (codepass == null || "".equals(codepass)) {
			showToast("请输入验证码");
			return;
		}
		// Only the length is checked, so any 11 characters pass, for example "13800000000".
		if (account.length() != 11) {
			showToast("手机号码不正确");
			return;
		}

		ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
		arrayList.add(new BasicNameValuePair("mobile", account));
		arrayList.add(new BasicNameValuePair("n_pass", password));
		// n_pass and z_pass carry the same value, because the match with the repeat field was
		// already confirmed in onClick.
		arrayList.add(new BasicNameValuePair("z_pass", password));
		arrayList.add(new BasicNameValuePair("verify", codepass));
		Post_PHPSESSID(getResources().getString(
				R.string.myip)
				+ "api/member/editpassword", arrayList, new Post_nent() {

			@Override
			protected void ok(String info) {
				try {
					JSONObject jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						showToast("修改成功");
						finish();
					} else {
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, getsision());
	}

	private void getcode(String account) {

		ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
		// The number is sent as typed, without the checks that gotoeditpassword applies.
		arrayList.add(new BasicNameValuePair("mobile", account));
		Post_PHPSESSID(getResources().getString(R.string.myip)
				+ "index.php?m=api&c=member&a=reg_code", arrayList,
				new Post_nent() {

					@Override
					protected void ok(String info) {
						try {
							JSONObject jsonObject = new JSONObject(info);
							String status = jsonObject.getString("status");
							if ("1".equals(status)) {
								JSONObject jsonObject2 = jsonObject
										.getJSONObject("data");
								String code = jsonObject2.getString("code");
								// The code from the response is filled into the field directly, so
								// the user need not type it.
								user_yanzhengma.setText(code);
							} else {
								String content = jsonObject.getString("content");
								showToast(content);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, getsision());

	}

}
