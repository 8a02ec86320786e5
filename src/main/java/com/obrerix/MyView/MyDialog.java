/*
 * Wraps an Android Dialog built from the dialog_normal layout with icon, title, divider, message
 * and two buttons, configured through chained setters before show. The one-argument constructor
 * binds the message TextView; the two-argument one binds and reveals the EditText instead. A given
 * instance therefore has only one of content and content_edittext set, and the setters aimed at
 * the other do nothing. Both variants start non-cancelable.
 */
package com.obrerix.MyView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;

public class MyDialog {
	// dialog
	private Dialog dialog;
	// dialog的图标(头部)
	private ImageView icon;
	// 头部的textivew
	private TextView title;
	// 头部分割线
	private ImageView divider;
	// 内容
	private TextView content;
	// 内容edittext
	private EditText content_edittext;
	// 确定
	private Button okBtn;
	// 取消
	private Button cancelBtn;

	// 文本内容
	public MyDialog(Context context) {
		dialog = new Dialog(context, R.style.MyDialog);

		View view = View.inflate(context, R.layout.dialog_normal, null);

		dialog.setContentView(view);

		// 查找控件
		icon = (ImageView) view.findViewById(R.id.dialog_icon);
		title = (TextView) view.findViewById(R.id.dialog_title);
		divider = (ImageView) view.findViewById(R.id.dialog_divider);
		content = (TextView) view.findViewById(R.id.dialog_content);
		okBtn = (Button) view.findViewById(R.id.dialog_ok);
		cancelBtn = (Button) view.findViewById(R.id.dialog_cancel);

		// Non-cancelable means the back key does not close it; a button listener has to call
		// dismiss, or setCancelable(true) must be used.
		dialog.setCancelable(false);
	}

	// edittext内容
	public MyDialog(Context context, int type) {
		dialog = new Dialog(context, R.style.MyDialog);

		View view = View.inflate(context, R.layout.dialog_normal, null);

		dialog.setContentView(view);

		// 查找控件
		icon = (ImageView) view.findViewById(R.id.dialog_icon);
		title = (TextView) view.findViewById(R.id.dialog_title);
		divider = (ImageView) view.findViewById(R.id.dialog_divider);
		content_edittext = (EditText) view
				.findViewById(R.id.dialog_content_edittext);
		content_edittext.setVisibility(View.VISIBLE);
		okBtn = (Button) view.findViewById(R.id.dialog_ok);
		cancelBtn = (Button) view.findViewById(R.id.dialog_cancel);

		dialog.setCancelable(false);
	}

	// 设置icon
	public MyDialog setIconResource(int resId) {
		if (icon != null && R.drawable.dialog_default_icon != resId) {
			icon.setImageResource(resId);
		}
		return this;
	}

	// 设置标题
	public MyDialog setTitleText(String text) {
		if (title != null && text != null) {
			title.setText(text);
		}
		return this;
	}

	// 设置分割线
	public MyDialog setDividerResource(int resId) {
		// Passing the default divider id leaves the current divider unchanged.
		if (divider != null && R.drawable.dialog_divider != resId) {
			divider.setImageResource(resId);
		}
		return this;
	}

	// 设置内容
	public MyDialog setContentText(String text) {
		if (content != null && text != null) {
			content.setText(text);
		}
		return this;
	}

	// 设置edittext内容
	public MyDialog setContentText_edittext(String text) {
		// Does nothing on a dialog built with the one-argument constructor, since content_edittext
		// is then null.
		if (content_edittext != null && text != null) {
			content_edittext.setText(text);
		}
		return this;
	}

	// 确定按钮
	public MyDialog setOkButtonText(String text) {
		if (okBtn != null && text != null) {
			okBtn.setText(text);
		}
		return this;
	}

	// 确定按钮事件
	public MyDialog setOkOnclickListener(View.OnClickListener clickListener) {
		if (okBtn != null) {
			okBtn.setOnClickListener(clickListener);
		}
		return this;
	}

	// 取消按钮
	public MyDialog setCancelButtonText(String text) {
		if (cancelBtn != null && text != null) {
			cancelBtn.setText(text);
		}
		return this;
	}

	// 取消按钮事件
	public MyDialog setCancelOnclickListener(View.OnClickListener clickListener) {
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(clickListener);
		}
		return this;
	}

	// 设置点击返回键是否可以始终dialog
	public MyDialog setCancelable(boolean flag) {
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
	/**
	 * Returns null for dialogs built with the one-argument constructor; otherwise callers read the
	 * typed text through it.
	 */
	public EditText getEdittext(){
		return content_edittext;
	}
}
