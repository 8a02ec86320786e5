/*
 * Shows a single image, loaded from a URL by the given ImageLoader, in a dialog whose whole
 * content is that ImageView. Tapping the image closes the dialog.
 */
package com.obrerix.MyView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.util.ImageLoader;

public class MyImageDialog {

	private Dialog dialog;
	private ImageView icon;
	private TextView title;
	private ImageView divider;
	private TextView content;
	private Button okBtn;
	private Button cancelBtn;
	public MyImageDialog(Context context,String imageurl,ImageLoader imageLoader) {

		dialog = new Dialog(context, R.style.MyDialog);
		// The layout's root must be an ImageView, since the inflated view is cast to one.
		ImageView inflate = (ImageView) View.inflate(context, R.layout.dialog_normal_image, null);
		imageLoader.DisplayImage(imageurl, inflate);
		dialog.setContentView(inflate);
		inflate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Not cancelable by default, so back does not close it until setCancelable(true) is
		// called. A tap on the image still does.
		dialog.setCancelable(false);

	};

	public MyImageDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}


}
