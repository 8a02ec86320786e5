/*
 * Builds a dialog in the MyDialog style from the custom_progress_dialog layout and keeps its text
 * view, so setContent can change the message while the dialog exists.
 */
package com.obrerix.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renraren.app.R;

/**
 * A progress dialog in style MyDialog whose text is progress_dialog_content.
 */
public class CustomProgressDialog extends Dialog {
	private TextView contentView;

	public CustomProgressDialog(Context context, String content) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.custom_progress_dialog);
		contentView = (TextView) findViewById(R.id.progress_dialog_content);
		setContent(content);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}
}
