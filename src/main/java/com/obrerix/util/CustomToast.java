/*
 * Wraps a Toast whose view is the custom_toast layout, with the message put in its textView. The
 * constructor sets everything up, and show only displays it.
 */
package com.obrerix.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renraren.app.R;

/**
 * A Toast that shows its message in layout custom_toast.
 */
public class CustomToast {
	private Toast toast;

	public CustomToast(Context context, String msg, int duration) {
		View view = View.inflate(context, R.layout.custom_toast, null);
		((TextView) view.findViewById(R.id.textView)).setText(msg);
		toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
	}

	public void show() {
		toast.show();
	}
}
