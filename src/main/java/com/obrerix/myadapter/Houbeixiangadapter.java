/*
 * Shows HouBeiXiangBean goods in a list, one houbeixiangltem row each with name, price, market
 * price, sold count and a picture handed to ImageLoader. Views are looked up once per inflated row
 * and cached in an HViewHolder tag; recycled rows are refilled from the list by position. A tap on
 * a whole row reaches the subclass through onitemclick with that row's position.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.HouBeiXiangBean;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

public abstract class Houbeixiangadapter extends BaseAdapter {

	private Context context;
	private ArrayList<HouBeiXiangBean> xiucheshopList;
	/**
	 * Overwritten on every getView call; it is valid only during the current bind.
	 */
	private HViewHolder xViewHolder;
	private ImageLoader imageLoader;

	public Houbeixiangadapter(Context context, ArrayList<HouBeiXiangBean> item_Listxs) {
		this.context = context;
		this.xiucheshopList = item_Listxs;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return xiucheshopList.size();
	}

	@Override
	public Object getItem(int position) {
		return xiucheshopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.houbeixiangltem, null);
			xViewHolder = new HViewHolder();
			xViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			xViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			xViewHolder.title2 = (TextView) convertView.findViewById(R.id.title2);
			xViewHolder.huobeixingitem_price = (TextView) convertView.findViewById(R.id.huobeixingitem_price);
			xViewHolder.huobeixingitem_noprice = (TextView) convertView.findViewById(R.id.huobeixingitem_noprice);
			xViewHolder.huobeixingitem_yisou = (TextView) convertView.findViewById(R.id.huobeixingitem_yisou);
			convertView.setTag(xViewHolder);
		} else {
			xViewHolder = (HViewHolder) convertView.getTag();
		}

		// Cleared on every bind so a recycled row never keeps text from an earlier use.
		xViewHolder.title2.setText("");
		xViewHolder.title.setText(xiucheshopList.get(position).getGoods_name());
		xViewHolder.huobeixingitem_price.setText(xiucheshopList.get(position).getGoods_price());
		xViewHolder.huobeixingitem_noprice.setText(xiucheshopList.get(position).getMarket_price());
		// Concatenation puts the sold-count label first, e.g. a count of 12 shows as 已售:12.
		xViewHolder.huobeixingitem_yisou.setText("已售:" + xiucheshopList.get(position).getEval_count());
		imageLoader.DisplayImage(xiucheshopList.get(position).getUrl(), xViewHolder.image);

		// Set on the row itself each bind so the captured position matches the entry now shown.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onitemclick(v, position);
			}
		});

		return convertView;
	}

	public abstract void onitemclick(View v, int position);
}
