/*
 * Builds the "我的" tab from the my_fragment layout and sends the clicks of six rows to onClick. The
 * nickname is filled from the "usr" preferences. Clicks open account management for a result, open
 * the order screen, or ask MainActivity to switch to the message tab; the other rows show a 待开发
 * toast. When account management returns RESULT_OK, onActivityResult shows 未登录 and sends
 * MainActivity to the home tab.
 */
package com.obrerix.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.activity.MainActivity;
import com.obrerix.activity.My_ZhangHaoGuanLiActivity;
import com.obrerix.activity.OrderTypeActivity;

public class My_Fragemt extends BeastFragment {
	private TextView my_nickname;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_fragment, null);
		// 账号管理
		view.findViewById(R.id.my_topll).setOnClickListener(this);
		// 订单
		view.findViewById(R.id.my_dingdanll).setOnClickListener(this);
		// 评价
		view.findViewById(R.id.my_pingjiall).setOnClickListener(this);
		// 消息
		view.findViewById(R.id.my_xiaoxi).setOnClickListener(this);
		// 代金劵
		view.findViewById(R.id.my_daijinjunll).setOnClickListener(this);
		view.findViewById(R.id.daipjll).setOnClickListener(this);

		view.findViewById(R.id.ib_menu_left).setVisibility(View.INVISIBLE);// 设置隐藏

		my_nickname = (TextView) view.findViewById(R.id.my_nickname);
		((TextView) view.findViewById(R.id.tv_load_course)).setText("我的");

		// This is the "usr" file, apart from the "user" file that BeastFragment reads; a missing
		// nickname is null, which setText shows as empty text.
		SharedPreferences usr = getActivity().getSharedPreferences("usr",
				getActivity().MODE_PRIVATE);
		String str_nick = usr.getString("nickname", null);
		my_nickname.setText(str_nick);
		// MainActivity builds this tab anew on each visit, so unless logged in (islogin "1") it
		// shows 未登录 here too, as onActivityResult does after a logout.
		if (!"1".equals(usr.getString("islogin", null))) {
			my_nickname.setText("未登录");
		}
		return view;
	}

	@Override
	public void onClick(View arg0) {
		// Lets the base class handle the shared title-bar ids first.
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.my_topll:
			// 账号管理
			Intent oo1 = new Intent(getActivity(),
					My_ZhangHaoGuanLiActivity.class);
			// Request code 11 is the one onActivityResult checks for.
			startActivityForResult(oo1, 11);
			break;
		// 订单
		case R.id.my_dingdanll:
			Intent oo2 = new Intent(getActivity(), OrderTypeActivity.class);
			this.startActivity(oo2);
			break;
		// 评价
		case R.id.my_pingjiall:
			showToast("待开发");
			break;
		// 消息
		case R.id.my_xiaoxi:
			// The cast needs the host to be MainActivity; any other host throws
			// ClassCastException.
			MainActivity ml = (MainActivity) getActivity();
			ml.gotumessage();
			break;
		// 代金劵
		case R.id.my_daijinjunll:
			showToast("待开发");
			break;
		case R.id.daipjll:
			showToast("待开发");
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes or results leave the nickname as it is.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			my_nickname.setText("未登录");
			MainActivity ml = (MainActivity) getActivity();
			ml.gotushouye();
		}
	}
}
