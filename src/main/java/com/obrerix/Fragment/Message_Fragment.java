/*
 * Sets up the message-centre tab: it inflates the message layout, titles it 消息中心, hides the left
 * menu button and gives the list a MessageAdapter built with null data.
 */
package com.obrerix.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renraren.app.R;
import com.obrerix.myadapter.MessageAdapter;

public class Message_Fragment extends BeastFragment {
	private ListView message_list;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout params of the XML root are not applied.
		View view = inflater.inflate(R.layout.message_fragment, null);
		TextView bgtitle = (TextView) view.findViewById(R.id.tv_load_course);
		bgtitle.setText("消息中心");// 设置标题
		view.findViewById(R.id.ib_menu_left).setVisibility(View.INVISIBLE);// 设置隐藏
		message_list = (ListView) view.findViewById(R.id.message_list);
		MessageAdapter me = new MessageAdapter(getActivity(), null);
		message_list.setAdapter(me);
		return view;

	}

}
