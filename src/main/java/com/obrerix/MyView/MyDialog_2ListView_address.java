/*
 * Shows a two-column dialog for picking a place from address data, then reports both positions to
 * a subclass. The left column lists the cities of the first Add_addressBean in the given list.
 * Tapping a city points shop_namelist at that city's infos and refreshes the right column. index1
 * keeps the city position so the right-column listener can pass both positions to the abstract
 * onitemclick. Both columns show a single name per row.
 */
package com.obrerix.MyView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.Add_addressBean;
import com.obrerix.been.CityBean;
import com.obrerix.been.InfosBean;

import java.util.ArrayList;
import java.util.List;

public abstract class MyDialog_2ListView_address {
	private Dialog dialog;
	private ImageView icon;
	private TextView title;
	private View divider;
	private ListView dialog_contentlist1;
	private ListView dialog_contentlist2;
	private Context context;
	/**
	 * Infos of the last tapped city. This is null until the first left tap, so the right column
	 * starts empty.
	 */
	private List<InfosBean> shop_namelist;
	/**
	 * Code here reads only element 0 of this list.
	 */
	private List<Add_addressBean> list;
	private Mylistadapter2 mylistadapter2;
	private int index1;

	public MyDialog_2ListView_address(Context context,
			ArrayList<Add_addressBean> cityBeen_list) {
		this.list = cityBeen_list;
		this.context = context;
		dialog = new Dialog(context, R.style.MyDialog);
		View inflate = View.inflate(context, R.layout.mydialog_2listview, null);
		dialog.setContentView(inflate);
		icon = (ImageView) inflate.findViewById(R.id.dialog_icon);
		title = (TextView) inflate.findViewById(R.id.dialog_title);
		divider = inflate.findViewById(R.id.dialog_divider);
		dialog_contentlist1 = (ListView) inflate
				.findViewById(R.id.dialog_contentlist1);
		dialog_contentlist2 = (ListView) inflate
				.findViewById(R.id.dialog_contentlist2);

		Mylistadapter adapter = new Mylistadapter();
		dialog_contentlist1.setAdapter(adapter);

		dialog_contentlist1
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Example: tapping city row 3 loads
						// list.get(0).getCity().get(3).getInfos() into the right column and sets
						// index1 to 3. The adapter reads the field on each call, so
						// notifyDataSetChanged is enough to show the new rows.
						shop_namelist =list.get(0).getCity().get(arg2).getInfos();
						mylistadapter2.notifyDataSetChanged();
						index1 = arg2;
					}
				});

		dialog_contentlist2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Reports the city position saved by the left listener together with the
						// tapped info position.
						onitemclick(index1, arg2);
					}
				});
		mylistadapter2 = new Mylistadapter2();
		dialog_contentlist2.setAdapter(mylistadapter2);
		if (dialog_contentlist1.getChildCount() > 0) {
			dialog_contentlist1.setSelection(0);
		}

		dialog.setCancelable(true);

	}

	public MyDialog_2ListView_address setIconResource(int resid) {
		if (icon != null && R.drawable.dialog_default_icon != resid) {
			icon.setImageResource(resid);
		}

		return this;
	}

	public MyDialog_2ListView_address setTitleText(String title) {
		if (this.title != null) {
			if (title != null)
				this.title.setText(title);
		}
		return this;
	}

	
	public MyDialog_2ListView_address setDividerResource(int resid) {
		return this;
	}

	/**
	 * Implemented by the caller. index is the city position and i is the info position.
	 */
	public abstract void  onitemclick(int index, int i);

	public ListView getListView() {
		return dialog_contentlist2;
	}

	class Mylistadapter extends BaseAdapter {
		private Viewhold viewhold;

		@Override
		public int getCount() {
			// The row count is the city count of the first bean, and getItem and getView index the
			// same city list.
			return list.get(0)!=null?list.get(0).getCity().size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(0).getCity().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// Rows are inflated once and their holder is kept as the tag, so recycled rows skip
			// findViewById.
			if (arg1 == null) {
				viewhold = new Viewhold();
				arg1 = View.inflate(context, R.layout.dialog_list_items, null);
				viewhold.name = (TextView) arg1.findViewById(R.id.dialog_text);
				arg1.setTag(viewhold);
			} else {
				viewhold = (Viewhold) arg1.getTag();
			}
			viewhold.name.setText(list.get(0).getCity().get(arg0).getDataname());
			return arg1;
		}

	}

	class Mylistadapter2 extends BaseAdapter {
		private Viewhold viewhold;

		@Override
		public int getCount() {
			return shop_namelist != null ? shop_namelist.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return shop_namelist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				viewhold = new Viewhold();
				// Right rows use the same single-text layout as the left column, so only the name
				// is set.
				arg1 = View.inflate(context, R.layout.dialog_list_items, null);
				viewhold.name = (TextView) arg1.findViewById(R.id.dialog_text);
				arg1.setTag(viewhold);
			} else {
				viewhold = (Viewhold) arg1.getTag();
			}
			viewhold.name.setText(shop_namelist.get(arg0).getDataname());

			return arg1;
		}

	}

	public MyDialog_2ListView_address setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	class Viewhold {
		TextView name;
		TextView shop_address;
		TextView telhopne;
	}
}
