/*
 * Lists RenraRenBean_item shops in xiucheltem rows with address, name, a juli text, an image and a
 * row of star children whose filled count comes from the entry's score. Views are cached per
 * inflated row in an XViewHolder tag. A tap anywhere on a row calls onitemclick in the subclass
 * with that row's position.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.RenraRenBean_item;
import com.obrerix.util.ImageLoader;

import java.util.List;

public abstract class RenraRenAdapter extends BaseAdapter {

	private Context context;
	private List<RenraRenBean_item> xiucheshopList;
	private XViewHolder xViewHolder;
	private ImageLoader imageLoader;

	public RenraRenAdapter(Context context, List<RenraRenBean_item> item_Listxs) {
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
			convertView = View.inflate(context, R.layout.xiucheltem, null);
			xViewHolder = new XViewHolder();
			xViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			xViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			xViewHolder.dizhi = (TextView) convertView.findViewById(R.id.dizhi);
			xViewHolder.juli = (TextView) convertView.findViewById(R.id.juli);
			xViewHolder.xing = (LinearLayout) convertView.findViewById(R.id.xing);
			convertView.setTag(xViewHolder);
		} else {
			xViewHolder = (XViewHolder) convertView.getTag();
		}
		xViewHolder.dizhi.setText(xiucheshopList.get(position).getShop_address());
		xViewHolder.juli.setText("9km");
		xViewHolder.title.setText(xiucheshopList.get(position).getShop_sellname());
		imageLoader.DisplayImage(xiucheshopList.get(position).getUrl(), xViewHolder.image);

		// 评分
		String fen = xiucheshopList.get(position).getFen();
		// The score must be a decimal integer string; null or other text makes parseInt throw
		// NumberFormatException, and the row fails to bind.
		int fenint = Integer.parseInt(fen);
		// A reused row first gets every star back to the empty look.
		for (int i = 0; i < xViewHolder.xing.getChildCount(); i++) {
			xViewHolder.xing.getChildAt(i).setBackgroundColor(Color.parseColor("#DDDDDD"));
		}
		// Fills the first fenint children, e.g. a score of 3 with five stars gives three star
		// drawables and two grey ones; 0 or below fills none, and a score above the child count
		// reaches a null child and throws.
		for (int i = 0; i < fenint; i++) {

			xViewHolder.xing.getChildAt(i).setBackgroundResource(R.drawable.star);
		}

		// Reset on each bind so the captured position follows the entry now shown in the recycled
		// row.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onitemclick(v, position);
			}
		});

		return convertView;
	}

	public abstract void onitemclick(View v, int position);

	class XViewHolder {
		ImageView image;
		TextView title;
		TextView juli;
		TextView dizhi;
		LinearLayout xing;
	}
}
