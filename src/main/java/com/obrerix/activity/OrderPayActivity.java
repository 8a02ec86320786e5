/*
 * Shows an order passed in by intent: order_name, an optional number, and price formatted to two
 * decimals.
 */
package com.obrerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renraren.app.R;

import java.util.Locale;

/**
 * 订单支付: shows the order handed over. Payment itself is a billing service, not rebuilt here.
 */
public class OrderPayActivity extends BeastActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.orderpayactivity);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_load_course)).setText("订单支付");
		((TextView) findViewById(R.id.orderpay_name)).setText(getIntent().getStringExtra("order_name"));
		String number = getIntent().getStringExtra("number");
		// Without a number extra the layout's own text stays.
		if (number != null) {
			((TextView) findViewById(R.id.orderpay_number)).setText(number);
		}
		// price must be present and parseable; Locale.ROOT keeps the dot, so "12.5" shows as
		// "12.50".
		double total = Double.parseDouble(getIntent().getStringExtra("price"));
		((TextView) findViewById(R.id.orderpay_payall)).setText(String.format(Locale.ROOT, "%.2f", total));
	}
}
