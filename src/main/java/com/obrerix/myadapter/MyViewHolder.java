/*
 * RecyclerView holder that finds the appitem_text and appitem_image views once, in its
 * constructor, so binding code can reuse them without lookups.
 */
package com.obrerix.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;

class MyViewHolder extends RecyclerView.ViewHolder {

	TextView appitem_text;
	ImageView appitem_image;

	public MyViewHolder(View itemView) {
		super(itemView);

		appitem_text = (TextView) itemView.findViewById(R.id.appitem_text);
		appitem_image = (ImageView) itemView.findViewById(R.id.appitem_image);
	}

}
