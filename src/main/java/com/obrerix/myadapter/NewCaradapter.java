/*
 * Lists NewCarbean entries in newcaritem rows: four text fields and an image handed to
 * ImageLoader, with views cached in an MViewHolder tag. The crossed-out style of the car_offic
 * text is applied only when a row is first inflated, and recycled rows keep it. Taps on the image
 * reach the subclass through onitemonclick with the row's position.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.NewCarbean;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

public abstract class NewCaradapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewCarbean> newCarbean_list;
	/**
	 * Overwritten by each getView call; it refers to the row currently being bound.
	 */
	private MViewHolder mViewHolder;
	private ImageLoader imageLoader;

	public NewCaradapter(Context context, ArrayList<NewCarbean> newCarbean_list) {
		this.context = context;
		this.newCarbean_list = newCarbean_list;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return newCarbean_list.size();
	}

	@Override
	public Object getItem(int position) {
		return newCarbean_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new MViewHolder();
			convertView = View.inflate(context, R.layout.newcaritem, null);
			mViewHolder.car_pan = (TextView) convertView.findViewById(R.id.shangtext);
			mViewHolder.car_xi = (TextView) convertView.findViewById(R.id.xiatext);
			mViewHolder.car_offic = (TextView) convertView.findViewById(R.id.noprice);
			// setFlags replaces all paint flags with strike-through and anti-aliasing; this runs
			// once per inflated row, not per bind.
			mViewHolder.car_offic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			mViewHolder.price = (TextView) convertView.findViewById(R.id.price);
			mViewHolder.url = (ImageView) convertView.findViewById(R.id.url);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MViewHolder) convertView.getTag();
		}

		mViewHolder.car_offic.setText(newCarbean_list.get(position).getCar_offic());
		mViewHolder.car_pan.setText(newCarbean_list.get(position).getCar_xi());
		mViewHolder.car_xi.setText(newCarbean_list.get(position).getCar_pan());
		mViewHolder.price.setText(newCarbean_list.get(position).getPrice());
		imageLoader.DisplayImage(newCarbean_list.get(position).getUrl(), mViewHolder.url);

		// Replaced on each bind so a recycled row reports its current position, e.g. a row reused
		// for entry 7 passes 7.
		mViewHolder.url.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onitemonclick(v, position);

			}
		});

		return convertView;
	}

	public abstract void onitemonclick(View v, int position);

}
