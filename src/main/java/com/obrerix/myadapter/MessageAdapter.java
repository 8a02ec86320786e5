/*
 * Supplies the message centre's rows. The row count is fixed from the list when the adapter is
 * built, getItem reads the list, and each row is the message_item layout, inflated once and then
 * reused unchanged.
 */
package com.obrerix.myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renraren.app.R;

import java.util.List;

/**
 * The message centre's rows (layout message_item); a null list shows no rows.
 */
public class MessageAdapter extends MyBaseAdapter {
	private List<?> list;

	public MessageAdapter(Context activity, List<?> list) {
		// The size is read once here, so rows added to the list later never show; the null check
		// gives a null list zero rows.
		super(activity, list == null ? 0 : list.size());
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View mygetView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.message_item, null);
		}
		return convertView;
	}
}
