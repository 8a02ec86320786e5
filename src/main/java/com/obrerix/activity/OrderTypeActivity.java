/*
 * Menu of two order lists: one row opens ZitiOrdersListActivity with a relative endpoint path and
 * the type ziti as extras, the other opens NewCarOderlistactivity with no extras.
 */
package com.obrerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renraren.app.R;

/**
 * 我的订单: the kinds of order.
 */
public class OrderTypeActivity extends BeastActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ordertypeactivity);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("我的订单");
		findViewById(R.id.zitiddll).setOnClickListener(this);
		findViewById(R.id.xinchegouddll).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.zitiddll:
			// The path has no base address; the receiving screen gets only this relative part.
			Intent intent = new Intent(this, ZitiOrdersListActivity.class);
			intent.putExtra("url", "api/my/myorder_goods");
			intent.putExtra("type", "ziti");
			startActivity(intent);
			break;
		case R.id.xinchegouddll:
			startActivity(new Intent(this, NewCarOderlistactivity.class));
			break;
		}
	}
}
