/*
 * Signs a user in by posting the typed mobile and password to api/member/login. On status "1" it
 * writes islogin, userid and nickname into the private usr preferences and closes the screen; any
 * other status toasts the server's content text. The other button opens ForgetPasswordActivity,
 * and the progress dialog opened before the post is closed first in the callback.
 */
package com.obrerix.activity;

import android.content.Intent;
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
 * 登录: posts the mobile and password, and keeps the login state in the usr preferences.
 */
public class Login_Activity extends BeastActivity {
	private EditText user_name, user_psw;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, the same order every BeastActivity screen here
		// follows.
		setContentView(R.layout.login_activity);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("登录");
		user_name = (EditText) findViewById(R.id.user_name);
		user_psw = (EditText) findViewById(R.id.user_psw);
		findViewById(R.id.loging_bt).setOnClickListener(this);
		findViewById(R.id.wangjimima).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.loging_bt:
			login();
			break;
		case R.id.wangjimima:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		}
	}

	private void login() {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// Both values are sent exactly as typed, empty ones included; nothing is trimmed or
		// checked first.
		list.add(new BasicNameValuePair("mobile", user_name.getText().toString()));
		list.add(new BasicNameValuePair("password", user_psw.getText().toString()));
		showProgressDialog("登录中...");
		Post_PHPSESSID(getResources().getString(R.string.myip) + "api/member/login", list,
				new Post_nent() {
					@Override
					protected void ok(String response) {
						closeProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A missing status key makes getString throw JSONException, which
							// lands in the catch and shows the format toast.
							if ("1".equals(jsonObject.getString("status"))) {
								JSONObject data = jsonObject.getJSONObject("data");
								// The three getString calls run before commit, so a data object
								// lacking userid or nickname throws and nothing is saved; commit
								// writes synchronously before finish.
								getSharedPreferences("usr", MODE_PRIVATE).edit()
										.putString("islogin", "1")
										.putString("userid", data.getString("userid"))
										.putString("nickname", data.getString("nickname"))
										.commit();
								showToast("登录成功");
								finish();
							} else {
								showToast(jsonObject.getString("content"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("json格式错误");
						}
					}
				}, getsision());
	}
}
