/*
 * Shows a two-column picker dialog built from a list of RenraRenBean and reports the chosen pair
 * of positions to a subclass. The constructor inflates the layout and wires both columns. The left
 * adapter reads list, and the right adapter reads shop_namelist, which the left click listener
 * swaps in. index1 carries the left position from that listener to the right one, which passes
 * both positions to the abstract onitemclick. Setters return this so calls can be chained before
 * show().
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
import com.obrerix.been.RenraRenBean;
import com.obrerix.been.RenraRenBean_item;

import java.util.List;

/**
 * Two-column picker. The left column lists each RenraRenBean by name. Tapping one fills the right
 * column with that bean's shop items. Tapping a right row reports both positions through
 * onitemclick.
 */
public abstract class MyDialog_2ListView {
	private Dialog dialog;
	private ImageView icon;
	private TextView title;
	private View divider;
	private ListView dialog_contentlist1;
	private ListView dialog_contentlist2;
	private Context context;
	/**
	 * Items of the last tapped left row. This is null until the first left tap, which makes the
	 * right column show no rows.
	 */
	private List<RenraRenBean_item> shop_namelist;
	private List<RenraRenBean> list;
	private Mylistadapter2 mylistadapter2;
	/**
	 * Left position of the last tap. The right column is empty until a left tap, so any right tap
	 * reports a value that has been set.
	 */
	private int index1;

	public MyDialog_2ListView(Context context,
			List<RenraRenBean> kailishopbeanlist) {
		this.list = kailishopbeanlist;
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
						// Example: tapping left row 2 points shop_namelist at list.get(2)'s items
						// and sets index1 to 2, and tapping right row 0 then calls onitemclick(2,
						// 0). The adapter keeps no copy, so notifyDataSetChanged makes it read the
						// new list.
						shop_namelist = list.get(arg2).getShop_namelist();
						// mylistadapter2 is read when a tap happens, not when the listener is
						// built. It is assigned below, before the dialog can be shown.
						mylistadapter2.notifyDataSetChanged();
						index1 = arg2;
					}
				});

		dialog_contentlist2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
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

	public MyDialog_2ListView setIconResource(int resid) {
		// The default icon id is skipped, so the layout's own image stays.
		if (icon != null && R.drawable.dialog_default_icon != resid) {
			icon.setImageResource(resid);
		}

		return this;
	}

	public MyDialog_2ListView setTitleText(String title) {
		if (this.title != null) {
			if (title != null)
				this.title.setText(title);
		}
		return this;
	}

	
	public MyDialog_2ListView setDividerResource(int resid) {
		return this;
	}

	/**
	 * Implemented by the caller. index is the left position and i is the right position of the
	 * tapped row.
	 */
	public abstract void  onitemclick(int index, int i);

	public ListView getListView() {
		return dialog_contentlist2;
	}

	class Mylistadapter extends BaseAdapter {
		private Viewhold viewhold;

		@Override
		public int getCount() {
			// A null list gives an empty column instead of an exception.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// A fresh row inflates its layout and keeps its holder as the tag. A recycled row
			// reuses that holder, so findViewById runs once per row view.
			if (arg1 == null) {
				viewhold = new Viewhold();
				arg1 = View.inflate(context, R.layout.dialog_list_items, null);
				viewhold.name = (TextView) arg1.findViewById(R.id.dialog_text);
				arg1.setTag(viewhold);
			} else {
				viewhold = (Viewhold) arg1.getTag();
			}
			viewhold.name.setText(list.get(arg0).getDataname());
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
				arg1 = View.inflate(context, R.layout.dialog_2list_item, null);
				viewhold.name = (TextView) arg1.findViewById(R.id.dialog_text);
				viewhold.telhopne = (TextView) arg1
						.findViewById(R.id.dialog_tel);
				viewhold.shop_address = (TextView) arg1
						.findViewById(R.id.dialog_address);
				arg1.setTag(viewhold);
			} else {
				viewhold = (Viewhold) arg1.getTag();
			}
			// Each right row shows the item's sell name, phone and address.
			viewhold.name.setText(shop_namelist.get(arg0).getShop_sellname());
			viewhold.telhopne.setText(shop_namelist.get(arg0).getShop_tel());
			viewhold.shop_address.setText(shop_namelist.get(arg0)
					.getShop_address());

			return arg1;
		}

	}

	public MyDialog_2ListView setCancelable(boolean flag) {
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
