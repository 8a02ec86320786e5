/*
 * Base for adapters whose row count is fixed when they are built. getCount returns that number,
 * each item id is its position, and getView hands every row straight to the subclass's mygetView
 * with the same arguments.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of a fixed count; subclasses build each row in mygetView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected Context activity;
	private int count;

	public MyBaseAdapter(Context activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mygetView(position, convertView, parent);
	}

	public abstract View mygetView(int position, View convertView, ViewGroup parent);
}
