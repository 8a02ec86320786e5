/*
 * RecyclerView holder for one kailishipinfo_item cell that finds its two price views, name view
 * and image view once, when the holder is built.
 */
package com.obrerix.myadapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;

class KSPViewHodler extends RecyclerView.ViewHolder {

	TextView market_price;
	TextView goods_price;
	TextView goods_name;
	ImageView image;

	public KSPViewHodler(View view) {
		super(view);

		market_price = (TextView) view.findViewById(R.id.lailishopinfo_price);
		goods_price = (TextView) view.findViewById(R.id.lailishopinfo_noprice);
		goods_name = (TextView) view.findViewById(R.id.lailishopinfo_shoname);
		image = (ImageView) view.findViewById(R.id.lailishopinfo_image);
		// setFlags replaces the paint flags with strike-through plus anti-aliasing once per
		// holder, so this price stays crossed out through every rebind.
		market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

	}

}
