/*
 * Second forgot-password screen; it sets its layout before the base onCreate so the left menu
 * button closes it, then sets the title text.
 */
package com.obrerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renraren.app.R;

public class ForgetPasswordActivity2 extends BeastActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.forgetpasswordactivity2);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("忘记密码");
	}

}
