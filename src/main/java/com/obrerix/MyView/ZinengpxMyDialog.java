/*
 * Shows a caller-supplied list inside an Android Dialog built from a list layout, with an icon, a
 * title and OK and cancel buttons. The constructor inflates the layout, finds the views and
 * attaches an inner adapter, and that adapter reads the same list the caller passed in. Each
 * setter returns this, so calls can be chained before show(); dismiss() closes the dialog again.
 * Each row shows getDataname() for a XiuCheSelectBean or getCatname() for a Houbeixiang_tpyeBean.
 */
package com.obrerix.MyView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.been.Houbeixiang_tpyeBean;
import com.obrerix.been.XiuCheSelectBean;

import java.util.ArrayList;

public class ZinengpxMyDialog {
	private Dialog dialog;
	
	private Button okBtn;
	private Button cancelBtn;
	
	private ListView contentlist;
	private ImageView icon;
	private TextView title;
	private View divider;
	/**
	 * Raw list of row items, kept by reference; it must be non-null, because getCount() calls
	 * size() on it as soon as the ListView lays out.
	 */
	private ArrayList list;
	private Context context;


	public ZinengpxMyDialog (Context context,ArrayList list){
		this.list=list;
		this.context=context;
		
		dialog = new Dialog(context, R.style.MyDialog);
		
		View view = View.inflate(context, R.layout.dialog_normal_list, null);
		dialog.setContentView(view);
		
		icon = (ImageView) view.findViewById(R.id.dialog_icon);
		title = (TextView) view.findViewById(R.id.dialog_title);
		divider = view.findViewById(R.id.dialog_divider);
		
		contentlist=(ListView) view.findViewById(R.id.dialog_content);
		
		okBtn = (Button) view.findViewById(R.id.dialog_ok);
		cancelBtn = (Button) view.findViewById(R.id.dialog_cancel);
		// The adapter is set once, here, and later reads the list field directly.
		Mylistadapter mylistadapter=new Mylistadapter();
		contentlist.setAdapter(mylistadapter);
		
		dialog.setCancelable(true);
	}
	
	public ZinengpxMyDialog setIconResource(int resId) {
		if (icon != null) {
			// Passing the default icon id skips the call, so the image the layout already has
			// stays in place.
			if (R.drawable.dialog_default_icon != resId) {
				icon.setImageResource(resId);
			}
		}
		return this;
	}
	
	public ZinengpxMyDialog setTitleText(String text) {
		if (title != null) {
			// A null text leaves the layout's title text in place, as the button text setters do
			// too.
			if(text!=null){
				title.setText(text);
			}
		}
		return this;
	}

	public ZinengpxMyDialog setDividerResource(int resId) {
		return this;
	}
		
	public ListView getListView() {
		return contentlist;
	}
	
	public ZinengpxMyDialog setOkButtonText(String text) {
		if (okBtn != null) {
			if(text!=null){
				okBtn.setText(text);
			}
		}
		return this;
	}
	
	/**
	 * Nothing here dismisses the dialog on click, so the listener has to call dismiss() itself if
	 * the dialog should close.
	 */
	public ZinengpxMyDialog setOkOnclickListener(View.OnClickListener listener) {
		if (okBtn != null) {
			okBtn.setOnClickListener(listener);
		}
		return this;
	}
	
	public ZinengpxMyDialog setCancelButtonText(String text) {
		if (cancelBtn != null) {
			if(text!=null){
				cancelBtn.setText(text);
			}
		}
		return this;
	}
	
	public ZinengpxMyDialog setCancelOnclickListener(View.OnClickListener listener) {
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(listener);
		}
		return this;
	}

	public ZinengpxMyDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}
	
	public void show() {
		dialog.show();
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	class Mylistadapter extends BaseAdapter{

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
			// The item id is just the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewhold viewhold;
			// Row views are reused: a new row is inflated and its TextView is cached in a Viewhold
			// tag, while a recycled row gets its holder back from the tag.
			if(convertView==null){
				viewhold=new Viewhold();
				convertView=View.inflate(context, R.layout.dialog_list_items, null);
				viewhold.text=(TextView) convertView.findViewById(R.id.dialog_text);
				convertView.setTag(viewhold);
			}
			else{
				viewhold=(Viewhold) convertView.getTag();
			}
			Object o=list.get(position);
			// Any item that is neither bean type leaves the row text untouched, so a recycled row
			// keeps its old text.
			if(o instanceof XiuCheSelectBean){
				viewhold.text.setText(((XiuCheSelectBean) o).getDataname());
			}else if(o instanceof Houbeixiang_tpyeBean){
				viewhold.text.setText(((Houbeixiang_tpyeBean) o).getCatname());
			}
						
			return convertView;
		}
		
	}
	class Viewhold {
		TextView text;
	}

}
