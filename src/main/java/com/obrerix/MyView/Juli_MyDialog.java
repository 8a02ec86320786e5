/*
 * Wraps an Android Dialog whose body is a ListView of RenraRenBean entries, each row showing
 * getDataname. The constructor inflates the layout, looks up the views and attaches an inner
 * BaseAdapter that reads the caller's list directly, so rows reflect the list's contents when they
 * are drawn. Callers then set texts and button listeners and call show.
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
import com.obrerix.been.RenraRenBean;

import java.util.List;

/**
 * Dialog that lists RenraRenBean names with ok and cancel buttons. Setters return this so calls
 * can be chained.
 */
public class Juli_MyDialog {
	// 数据源
	private List<RenraRenBean> list;
	// 上下文
	private Context context;
	// dialog
	private Dialog dialog;
	// dialog的图标(头部)
	private ImageView icon;
	// 头部的textivew
	private TextView title;
	// 头部分割线
	private View divider;
	// 内容
	private ListView contentlist;
	// 确定
	private Button okBtn;
	// 取消
	private Button cancelBtn;

	public Juli_MyDialog(Context context, List<RenraRenBean> kailishopbeanlist) {
		// Stores the caller's list reference itself; the adapter's count and rows read it, so a
		// null list fails once the ListView calls getCount.
		list = kailishopbeanlist;
		this.context = context;
		dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.dialog_normal_list, null);
		dialog.setContentView(view);
		// 查找控件
		icon = (ImageView) view.findViewById(R.id.dialog_icon);
		title = (TextView) view.findViewById(R.id.dialog_title);
		divider = view.findViewById(R.id.dialog_divider);
		contentlist = (ListView) view.findViewById(R.id.dialog_content);
		okBtn = (Button) view.findViewById(R.id.dialog_ok);
		cancelBtn = (Button) view.findViewById(R.id.dialog_cancel);
		Mylistadapter mylistadapter = new Mylistadapter();
		contentlist.setAdapter(mylistadapter);
		// Unlike MyDialog this one starts cancelable, so the back key closes it until
		// setCancelable(false) is called.
		dialog.setCancelable(true);
	}

	// 设置icon
	public Juli_MyDialog setIconResource(int resId) {
		// Passing the default icon id leaves the current image as it is; any other id replaces it.
		if (icon != null && R.drawable.dialog_default_icon != resId) {
			icon.setImageResource(resId);
		}
		return this;
	}

	// 设置标题
	public Juli_MyDialog setTitleText(String text) {
		if (title != null && text != null) {
			title.setText(text);
		}
		return this;
	}

	// 设置分割线（不生效）
	public Juli_MyDialog setDividerResource(int resId) {
		return this;
	}

	/**
	 * Hands out the ListView itself; the dialog sets no item click listener, so any item handling
	 * is up to the caller.
	 */
	public ListView getListView() {
		return contentlist;
	}

	// 确定按钮
	public Juli_MyDialog setOkButtonText(String text) {
		if (okBtn != null && text != null) {
			okBtn.setText(text);
		}
		return this;
	}

	// 确定按钮事件
	public Juli_MyDialog setOkOnclickListener(View.OnClickListener clickListener) {
		if (okBtn != null) {
			okBtn.setOnClickListener(clickListener);
		}
		return this;
	}

	// 取消按钮
	public Juli_MyDialog setCancelButtonText(String text) {
		if (cancelBtn != null && text != null) {
			cancelBtn.setText(text);
		}
		return this;
	}

	// 取消按钮事件
	public Juli_MyDialog setCancelOnclickListener(View.OnClickListener clickListener) {
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(clickListener);
		}
		return this;
	}

	// 设置点击返回键是否可以始终dialog
	public Juli_MyDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	// 显示dialog的方法
	public void show() {
		dialog.show();
	}

	// 屏蔽dialog的方法
	public void dismiss() {
		dialog.dismiss();
	}

	// 内容适配器
	class Mylistadapter extends BaseAdapter {
		/**
		 * Holder of the row being bound, reassigned on every getView call.
		 */
		private Viewhold viewhold;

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
			// The id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when the ListView offers no recycled view; its TextView is
			// cached in the tag so recycled rows skip findViewById.
			if (convertView == null) {
				viewhold = new Viewhold();
				convertView = View.inflate(context, R.layout.dialog_list_items,
						null);
				viewhold.text = (TextView) convertView
						.findViewById(R.id.dialog_text);
				convertView.setTag(viewhold);
			} else {
				viewhold = (Viewhold) convertView.getTag();
			}
			// 添加数据
			viewhold.text.setText(list.get(position).getDataname());
			return convertView;
		}

	}

	class Viewhold {
		TextView text;
	}
}
