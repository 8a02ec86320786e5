/*
 * Feeds a pager: each page is a new center-cropped ImageView whose image the shared ImageLoader
 * fills from the url at that position, and destroyItem removes that view again. A page is built
 * only when the pager asks for its position.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrerix.util.ImageLoader;

import java.util.List;

/**
 * A banner of count pages, each an ImageView loaded from its url.
 */
public class Faxian_PagerAdapter extends PagerAdapter {
	private Context context;
	/**
	 * getCount returns this, not urls.size(), so count must not exceed the list size or urls.get
	 * throws.
	 */
	private int count;
	private List<String> urls;
	private ImageLoader imageLoader;

	public Faxian_PagerAdapter(Context context, int count, List<String> urls) {
		this.context = context;
		this.count = count;
		this.urls = urls;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader.DisplayImage(urls.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
