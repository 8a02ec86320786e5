/*
 * Shows the signed-in user's account page. It reads the user id saved under "usr" and posts it to
 * the my_center endpoint, then fills the avatar, id and nickname views from the reply. Taps on the
 * page open the address list or password screens, edit the nickname through a dialog that posts to
 * edit_nick, or log out. The views must be bound by getUI before getdata runs, since the reply
 * handler writes into them.
 */
package com.obrerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.MyView.MyDialog;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class My_ZhangHaoGuanLiActivity extends BeastActivity {

	/**
	 * User id read from the "usr" preferences in onCreate. It stays null if none was saved, and it
	 * is sent as the "userid" field of every request here.
	 */
	private String userid;

	/**
	 * A RadioButton used only as a text label for the nickname; the edit dialog is prefilled from
	 * its text.
	 */
	private RadioButton user_nick;

	private TextView user_name_id;



	private ImageView user_touxiang;

	private MyDialog myDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_zhanghaoguanliactivity);
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoader(this);
		SharedPreferences preferences = getSharedPreferences("usr",
				Context.MODE_PRIVATE);
		userid = preferences.getString("userid", null);
		getUI();
		getdata();
	}

	private ImageLoader imageLoader;

	/**
	 * Requests the profile. On status "1" the handler takes userid, thumb and nickname from
	 * "data"; otherwise it toasts the server's "content". A reply that is not JSON or lacks a key
	 * shows the format-error toast and leaves the views unchanged.
	 */
	private void getdata() {
		ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
		arrayList.add(new BasicNameValuePair("userid", userid));
		Post_PHPSESSID(getResources().getString(R.string.myip) + "api/my/my_center", arrayList, new BeastActivity.Post_nent() {

			@Override
			protected void ok(String info) {


				try {
					JSONObject jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						JSONObject objectdata = jsonObject.getJSONObject("data");
						// The id label shows this local id from the reply, not the userid field.
						String userid = objectdata.getString("userid");
						String user_img_url = objectdata.getString("thumb");
						String user_nickstring = objectdata.getString("nickname");
						user_nick.setText(user_nickstring);
						user_name_id.setText(userid);
						imageLoader.DisplayImage(user_img_url, user_touxiang);
					} else {
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("json格式异常");
				}
			}
		}, null);

	}

	private void getUI() {
		user_touxiang = (ImageView) findViewById(R.id.user_touxiang);

		user_name_id = (TextView) findViewById(R.id.user_name_id);

		user_nick = (RadioButton) findViewById(R.id.user_nick);

		findViewById(R.id.user_nick_updatell).setOnClickListener(this);

		findViewById(R.id.shouhuodizi_list_ll).setOnClickListener(this);

		findViewById(R.id.my_zhanghuoguanlimima).setOnClickListener(this);

		findViewById(R.id.login_out_bt).setOnClickListener(this);
		
		((TextView) findViewById(R.id.tv_load_course)).setText("个人信息");


	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.user_nick_updatell:
			// A new dialog is built on each tap and kept in myDialog so that both button listeners
			// can dismiss it and read its text.
			myDialog = new MyDialog(this, 0);

			myDialog.setContentText_edittext(user_nick.getText().toString())
					.setOkButtonText("保存")
					.setCancelOnclickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					})
					.setOkOnclickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The text is read before dismiss and then sent by setdate; the label
							// changes only once the server accepts it.
							String user_nickupdate = myDialog.getEdittext()
									.getText().toString();
							myDialog.dismiss();
							setdate(user_nickupdate);

						}
					});
			myDialog.setTitleText("修改昵称");
			myDialog.show();
			break;

		case R.id.shouhuodizi_list_ll:
			Intent intent = new Intent(this,AddressListActivity.class);
			startActivity(intent);
			break;
			
		case R.id.my_zhanghuoguanlimima:
			Intent intent2 = new Intent(My_ZhangHaoGuanLiActivity.this,XiuGaiMiMaActivity.class);
			startActivity(intent2);  
			break;

		case R.id.login_out_bt:
			SharedPreferences preferences = getSharedPreferences("usr",
					Context.MODE_PRIVATE);
			// The flag is cleared and committed before the logout request, so the saved state is
			// logged out even if that request never replies.
			preferences.edit().putString("islogin", "0").commit();
			showToast("退出登陆");
			 // The request's reply is ignored; the activity finishes at once and returns RESULT_OK
			 // to the activity that started it.
			 loginout();
			setResult(RESULT_OK, null);
			finish();
			break;
		default:
			break;
		}
	}
	
	private void loginout() {
		ArrayList<BasicNameValuePair> arrayList=new ArrayList<BasicNameValuePair>();
		arrayList.add(new BasicNameValuePair("userid", userid));
		// Unlike the other posts here, this one passes getSessionId() as the last argument.
		Post_PHPSESSID(getResources().getString(R.string.myip)+"api/member/logout", arrayList, new BeastActivity.Post_nent() {

			@Override
			protected void ok(String info) {
			}
		}, getSessionId());
	}

	/**
	 * Posts the new nickname with the user id. nick is final so the reply handler can write it to
	 * the label and the preferences.
	 */
	private void setdate(final String nick) {
		ArrayList<BasicNameValuePair> arrayList = new ArrayList<BasicNameValuePair>();
		arrayList.add(new BasicNameValuePair("userid", userid));
		arrayList.add(new BasicNameValuePair("nickname", nick));
		Post_PHPSESSID(getResources().getString(R.string.myip) + "api/my/edit_nick", arrayList, new BeastActivity.Post_nent() {

			@Override
			protected void ok(String info) {
				try {
					JSONObject jsonObject = new JSONObject(info);
					String status = jsonObject.getString("status");
					if ("1".equals(status)) {
						showToast("修改成功");
						// The label and the "usr" nickname change only when the server returns
						// status "1"; a malformed reply keeps the old nickname and shows the
						// format-error toast.
						user_nick.setText(nick);
						getSharedPreferences("usr", Context.MODE_PRIVATE).edit().putString("nickname", nick).commit();
					} else {
						String content = jsonObject.getString("content");
						showToast(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("json格式异常");
				}
			}
		}, null);

	}
}
