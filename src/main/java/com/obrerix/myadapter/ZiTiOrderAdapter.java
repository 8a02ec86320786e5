/*
 * Shows a list of ZiTiOrderBean records as list rows. Each row shows the goods name, the unit
 * price times the quantity, the total price, a formatted expiry time, an image loaded through
 * ImageLoader, and a status label with a coloured background. getItem and mygetView both index the
 * same list that was passed to the constructor. mygetView reuses recycled rows through a Viewhold
 * stored as each row's tag.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.ZiTiOrderBean;
import com.obrerix.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ZiTiOrderAdapter extends MyBaseAdapter {
	private ArrayList<ZiTiOrderBean> arrayList2;
	private ImageLoader imageLoader;
	private SimpleDateFormat simpleDateFormat;
	private String type;
	/**
	 * Holds the holder of the row being bound right now; every mygetView call reassigns it, so it
	 * carries no state between rows.
	 */
	private Viewhold viewhold;

	public ZiTiOrderAdapter(Context activity, int listcount,
			ArrayList<ZiTiOrderBean> arrayList2, String type) {
		super(activity, listcount);
		this.activity = activity;
		this.arrayList2 = arrayList2;
		this.type = type;
		imageLoader = new ImageLoader(activity);
		// One formatter is shared by all rows; times are shown in the device's default time zone.
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public Object getItem(int position) {
		return arrayList2.get(position);
	}

	@Override
	public View mygetView(int position, View view, ViewGroup arg2) {

		// A new row is inflated once and its child views are cached in the tag; a recycled row
		// takes the cached views back instead of calling findViewById again.
		if (view == null) {
			viewhold = new Viewhold();
			view = View.inflate(activity, R.layout.zitiorder_item, null);
			viewhold.urlimage = (ImageView) view
					.findViewById(R.id.newcaroderitem_image);
			viewhold.state = (TextView) view
					.findViewById(R.id.newcaroderitem_zhuantai);
			viewhold.name = (TextView) view
					.findViewById(R.id.newcaroderitem_name);
			viewhold.priceall = (TextView) view
					.findViewById(R.id.newcaroderitem_priceall);
			viewhold.time = (TextView) view
					.findViewById(R.id.newcaroderitem_endtime);
			viewhold.price = (TextView) view
					.findViewById(R.id.newcaroderitem_danjia);
			view.setTag(viewhold);
		} else {
			viewhold = (Viewhold) view.getTag();
		}
		viewhold.name.setText(arrayList2.get(position).getGoods_name());
		viewhold.price.setText("单价:" + arrayList2.get(position).getPrice()
				+ "X" + arrayList2.get(position).getNum());
		viewhold.priceall.setText("总价:"
				+ arrayList2.get(position).getTotal_price());
		String endtime = arrayList2.get(position).getEndtime();
		// endtime must be a decimal count of milliseconds since the epoch, because that is what
		// Date(long) takes. For example, "0" gives 1970-01-01 00:00:00 in UTC. A null or
		// non-numeric value makes parseLong throw NumberFormatException.
		long parseLong = Long.parseLong(endtime);
		String datetime = simpleDateFormat.format(new Date(parseLong));
		viewhold.time.setText("有效期:" + datetime);
		String url = arrayList2.get(position).getUrl();
		imageLoader.DisplayImage(url, viewhold.urlimage);
		String status = arrayList2.get(position).getStatus();
		TextView tv = viewhold.state;
		// Only these four status strings set the label and colour; for any other value neither the
		// text nor the background is touched.
		if ("unpay".equals(status)) {
			tv.setText("未付款");
			tv.setBackgroundColor(Color.parseColor("#FDB02D"));
		} else if ("succ".equals(status)) {
			tv.setText("已付款");
			tv.setBackgroundColor(Color.parseColor("#34C729"));
		} else if ("refund_succ".equals(status)) {
			tv.setText("已退款");
			tv.setBackgroundColor(Color.parseColor("#9E9E9E"));
		} else if ("refund".equals(status)) {
			tv.setText("退款中");
			tv.setBackgroundColor(Color.parseColor("#ED3D3C"));
		}
		return view;
	}

	/**
	 * Caches a row's child views so binding skips the lookups.
	 */
	class Viewhold {
		ImageView urlimage;
		TextView state, name, priceall, time, price;
	}
}
