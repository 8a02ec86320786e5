/*
 * Feeds a list of AppsBean entries into an Android list widget, one app_items row per entry with
 * name, text line, icon and a download button. Recycled rows reuse their views through a ViewHold
 * tag. Download taps are left to a subclass: each press calls downBtonclick with that entry's
 * download URL.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.AppsBean;
import com.obrerix.util.ImageLoader;

import java.util.List;

public abstract class Apps_Adapter extends BaseAdapter {

	
	/**
	 * Overwritten by every getView call, so it refers only to the holder of the row being bound at
	 * that moment.
	 */
	private ViewHold viewHold;
	private Context context;
	private List<AppsBean> list;

	private ImageLoader imageLoader;

	public Apps_Adapter(Context context, List<AppsBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = View.inflate(context, R.layout.app_items, null);
			viewHold.apps_name = (TextView) convertView.findViewById(R.id.apps_name);
			viewHold.apps_ad = (TextView) convertView.findViewById(R.id.apps_ad);
			viewHold.apps_imag = (ImageView) convertView.findViewById(R.id.apps_imag);
			viewHold.app_downbt = (Button) convertView.findViewById(R.id.app_downbt);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		viewHold.apps_name.setText(list.get(position).getAppname());
		viewHold.apps_ad.setText(list.get(position).getAppAd());
		imageLoader.DisplayImage(list.get(position).getAppimagurl(), viewHold.apps_imag);
		// Replaced on every bind because a recycled button would otherwise still act for the entry
		// it showed before.
		viewHold.app_downbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// The list is read at click time, not at bind time, so the URL is whatever entry sits
			// at this position when tapped.
			downBtonclick(v,list.get(position).getAppdownurl());
				
			}
		});

		return convertView;

	}

	public abstract void downBtonclick(View v,String url);

	class ViewHold {
		TextView apps_name;
		TextView apps_ad;
		ImageView apps_imag;
		Button app_downbt;
	}

}
