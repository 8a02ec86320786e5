/*
 * Feeds a list of KailiShopitemBean goods to a RecyclerView: onCreateViewHolder inflates a
 * kailishipinfo_item cell into a KSPViewHodler, and onBindViewHolder fills name, both prices and
 * image for a position. Taps on the image reach the subclass through onitemclick.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renraren.app.R;
import com.obrerix.been.KailiShopitemBean;
import com.obrerix.util.ImageLoader;

import java.util.ArrayList;

public abstract class KailiShopinfoAdapter extends RecyclerView.Adapter<KSPViewHodler> {

	private Context context;
	private ArrayList<KailiShopitemBean> kailishopitembeanlist;
	private ImageLoader imageLoader;

	public KailiShopinfoAdapter(Context context, ArrayList<KailiShopitemBean> kailishopitembeanlist) {
		this.context = context;

		this.kailishopitembeanlist = kailishopitembeanlist;

		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getItemCount() {
		return kailishopitembeanlist.size();
	}

	@Override
	public void onBindViewHolder(KSPViewHodler holder, final int position) {
		holder.goods_name.setText(kailishopitembeanlist.get(position).getGoods_name());
		// Both prices get the 元 suffix by concatenation, e.g. 25 becomes 25元.
		holder.goods_price.setText(kailishopitembeanlist.get(position).getGoods_price() + "元");
		holder.market_price.setText(kailishopitembeanlist.get(position).getMarket_price() + "元");
		imageLoader.DisplayImage(kailishopitembeanlist.get(position).getUrl(), holder.image);

		// Set on every bind so a recycled holder reports the position it now shows.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onitemclick(v, position);
			}
		});

	}

	@Override
	public KSPViewHodler onCreateViewHolder(ViewGroup parents, int viewType) {
		// The cell is inflated without a parent view.
		return new KSPViewHodler(View.inflate(context, R.layout.kailishipinfo_item, null));
	}

	public abstract void onitemclick(View v, int position);

}
