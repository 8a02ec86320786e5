/*
 * Binds two parallel arrays, drawable resource ids and labels, to faxian_gridview_item cells,
 * reusing cells through a Viewholder tag. The activity and count go to the MyBaseAdapter
 * superclass; this class supplies getItem and builds each cell in mygetView.
 */
package com.obrerix.myadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;

public class Faxian_gridview_adapter extends MyBaseAdapter {

	private int[] imageid_list;
	private String[] textlist;
	private Viewholder viewholder;

	public Faxian_gridview_adapter(Activity activity, int count, int[] iamgelist, String[] textlist) {
		super(activity, count);
		this.imageid_list = iamgelist;
		this.textlist = textlist;
		// Sets the activity field inherited from the superclass, which the inflate call below
		// uses.
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable id boxed as an Integer, not the label.
		return imageid_list[position];
	}

	@Override
	public View mygetView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.faxian_gridview_item, null);
			viewholder = new Viewholder();
			viewholder.image = (ImageView) convertView.findViewById(R.id.faxian_grid_iamge);
			viewholder.textv = (TextView) convertView.findViewById(R.id.faxian_grid_text);

			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
		// The position must be valid in both arrays; a textlist shorter than imageid_list throws
		// ArrayIndexOutOfBoundsException here.
		viewholder.image.setImageResource(imageid_list[position]);
		viewholder.textv.setText(textlist[position]);

		return convertView;
	}

	class Viewholder {
		ImageView image;
		TextView textv;
	}

}
