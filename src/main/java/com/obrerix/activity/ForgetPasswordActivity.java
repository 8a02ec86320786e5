/*
 * First forgot-password screen: it sets its layout before the base onCreate so the left menu
 * button closes it, and sets the title. A click on forget_tijiao opens ForgetPasswordActivity2,
 * while forget_huoqu is registered but goes to the default branch and does nothing.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renraren.app.R;

public class ForgetPasswordActivity extends BeastActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.forgetpasswordactivity);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("忘记密码");
		findViewById(R.id.forget_tijiao).setOnClickListener(this);
		findViewById(R.id.forget_huoqu).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.forget_tijiao:
			Intent intent=new Intent(getBaseContext(),ForgetPasswordActivity2.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
