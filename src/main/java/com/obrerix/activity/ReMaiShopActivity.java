package com.obrerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renraren.app.R;

/**
 * 热卖: shows its layout and title only. No intent extras are read.
 */
public class ReMaiShopActivity extends BeastActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.remaishopactvity);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("热卖");
	}
}
