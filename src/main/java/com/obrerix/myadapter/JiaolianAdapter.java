/*
 * Renders JiaolianBeen entries as jiaolian_item rows, caching their eight child views in a
 * Viewholder tag so recycled rows skip the lookups. The context and count also go to the
 * MyBaseAdapter superclass, and each row is built in mygetView. Four taps are left to the
 * subclass: the avatar image, the button, the duanxin area and the dianhua area each report the
 * clicked view and row position through their own abstract callback.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.JiaolianBeen;

import java.util.List;

public abstract class JiaolianAdapter extends MyBaseAdapter {

	private Context context;
	private List<JiaolianBeen> list;
	/**
	 * Single holder slot, replaced each time mygetView runs.
	 */
	private Viewholder viewholder;

	public JiaolianAdapter(Context context, int count, List<JiaolianBeen> list) {
		super(context, count);
		this.context = context;
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View mygetView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jiaolian_item, null);
			viewholder = new Viewholder();
			viewholder.titleimage = (ImageView) convertView.findViewById(R.id.jiaolian_touxiang);
			viewholder.xingbie = (ImageView) convertView.findViewById(R.id.jiaolian_xingbie);
			viewholder.xingji = (LinearLayout) convertView.findViewById(R.id.xing_ll);
			viewholder.xingming = (TextView) convertView.findViewById(R.id.jiaolian_name);
			viewholder.shengfen = (TextView) convertView.findViewById(R.id.jiaolian_shengfen);
			viewholder.Renqi = (Button) convertView.findViewById(R.id.jiaolian_renqi);
			viewholder.jiaolian_dianhua = (LinearLayout) convertView.findViewById(R.id.jiaolian_dianhua);
			viewholder.jiaolian_duanxin = (LinearLayout) convertView.findViewById(R.id.jiaolian_duanxin);

			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();

		}
		// The button label is the row index, e.g. the first row shows 0.
		viewholder.Renqi.setText(position + "");

		// All four listeners are set again on each bind because a recycled row would otherwise
		// report the position it was first bound to.
		viewholder.titleimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Touxiang_onclic(v, position);

			}
		});

		viewholder.Renqi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Renqi_onclic(v, position);

			}
		});

		// 短信
		viewholder.jiaolian_duanxin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Msg_onclic(v, position);

			}
		});

		// 拨打电话
		viewholder.jiaolian_dianhua.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Call_onclic(v, position);

			}
		});

		return convertView;
	}

	// 拨打电话
	public abstract void Call_onclic(View v, int position);

	/**
	 * Fired by the duanxin area; like the other three callbacks it gets the clicked view and the
	 * position captured at bind time.
	 */
	public abstract void Msg_onclic(View v, int position);

	public abstract void Renqi_onclic(View v, int position);

	public abstract void Touxiang_onclic(View v, int position);

	class Viewholder {
		ImageView titleimage, xingbie;
		LinearLayout jiaolian_duanxin, jiaolian_dianhua, xingji;
		TextView xingming, shengfen;
		Button Renqi;
	}

}
