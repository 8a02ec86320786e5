/*
 * Loads images for views on a shared pool of three threads and passes each decoded bitmap back to
 * the main thread through a handler. Each call first records the url in latest for that view. When
 * a download finishes, the bitmap is set only if the view still maps to that same url, so a view
 * rebound to a new url meanwhile never gets the older picture.
 */
package com.obrerix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an image off the main thread, decodes it and sets it on its view on the main thread,
 * unless the view was bound to another url since (a reused row).
 */
public class ImageLoader {
	/**
	 * Static, so all loaders share the same three threads; any call beyond three waits in the
	 * pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The url each view was last bound to; read and written on the main thread only. */
	private final Map<ImageView, String> latest = new WeakHashMap<ImageView, String>();

	public ImageLoader(Context context) {
	}

	/**
	 * A null or empty url leaves the view as it is.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the empty check, so an empty or null url still stops any earlier
		// download from landing on this view.
		latest.put(imageView, url);
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(latest.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			MyLog.w("ImageLoader", url + ": " + e);
			return null;
		}
	}
}
