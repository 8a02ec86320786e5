/*
 * Shows a dialog listing the user's saved delivery addresses, fetched from the server when the
 * dialog is built, and hands the tapped address to a subclass. The constructor wires the views,
 * then getdate_address posts the stored userid on a background thread, parses the reply into list
 * and signals handler. handler runs on the thread that built the dialog and either sets the
 * adapter or shows a toast. A row tap passes the address fields to onitemclick and closes the
 * dialog, and the OK button opens Add_addressActivity unless another listener replaces it.
 */
package com.obrerix.MyView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renraren.app.R;
import com.obrerix.activity.Add_addressActivity;
import com.obrerix.been.AddressBean;
import com.obrerix.util.Connect;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyDialog_Address {

	private Context context;
	private Dialog dialog;
	private ImageView icon;
	private TextView title;
	private View divider;
	private TextView content;
	private ListView contentlist;
	private Button okBtn;
	private Button cancelBtn;
	/**
	 * Filled by the fetch thread. The list view gets an adapter only after handler receives
	 * message 1, so rows appear after the whole reply is parsed.
	 */
	private List<AddressBean> list;
	private View dialong_ll;

	public MyDialog_Address(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.MyDialog);
		View inflate = View.inflate(context, R.layout.dialog_normal_list_add,
				null);
		dialog.setContentView(inflate);
		icon = (ImageView) inflate.findViewById(R.id.dialog_icon);
		title = (TextView) inflate.findViewById(R.id.dialog_title);
		divider = inflate.findViewById(R.id.dialog_divider);
		contentlist = (ListView) inflate.findViewById(R.id.dialog_content);
		okBtn = (Button) inflate.findViewById(R.id.dialog_ok);
		cancelBtn = (Button) inflate.findViewById(R.id.dialog_cancel);

		contentlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// All seven fields come from the same AddressBean at the tapped position.
				String mobilestr = list.get(arg2).getMobile();
				String namestr = list.get(arg2).getNames();
				String idstr = list.get(arg2).getId();
				String address = list.get(arg2).getAddress();
				String citysdtr = list.get(arg2).getShop_city();
				String codes = list.get(arg2).getPostcode();
				String status2 = list.get(arg2).getStatus2();
				onitemclick(idstr, namestr, mobilestr, citysdtr, codes,
						address, status2);
				// The dialog closes after the subclass has received the fields.
				dismiss();
			}
		});
		// The fetch starts here, so it runs whether or not show() is ever called.
		getdate_address();

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Default OK action, which setOkOnclickListener replaces.
				Intent intent = new Intent(context, Add_addressActivity.class);
				context.startActivity(intent);
			}
		});

		dialog.setCancelable(true);

	};

	public abstract void onitemclick(String idstr, String namestr,
			String mobilestr, String citysdtr, String codes, String address,
			String status2);

	private void getdate_address() {
		// A new list is made before the thread starts, so the field is not null once the
		// constructor returns.
		list = new ArrayList<AddressBean>();
		// 提交参数获取地址
		new Thread() {

			public void run() {
				SharedPreferences sharedPreferences = context
						.getSharedPreferences("usr", Context.MODE_PRIVATE);
				// getString returns null when no userid is stored, and that value is sent as is.
				String userid = sharedPreferences.getString("userid", null);

				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("userid", userid));

				// The endpoint is the myip string resource with the path appended, so that
				// resource needs a trailing slash to form a proper URL.
				String urlString = context.getResources().getString(
						R.string.myip)
						+ "api/my/deliver_address";
				String post_to_net = Connect.post_to_net(context, urlString,
						params, null);
				// No reply (network or server error) is told as a toast, not parsed.
				if (post_to_net == null) {
					handler.obtainMessage(2, "无法获取数据或网络异常").sendToTarget();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(post_to_net);
					String status = jsonObject.getString("status");
					// Only status "1" fills the list. Any other status sends "content" to the
					// handler as a toast.
					if ("1".equals(status)) {

						// Each data entry becomes one AddressBean, and the entry's status goes
						// into status2. getString throws on a missing key, which lands in the
						// catch below.
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							String id = jsonObject2.getString("id");
							String shop_city = jsonObject2
									.getString("shop_city");
							String address = jsonObject2.getString("address");
							String postcode = jsonObject2.getString("postcode");
							String names = jsonObject2.getString("names");
							String status2 = jsonObject2.getString("status");
							String mobile = jsonObject2.getString("mobile");
							AddressBean addressBean = new AddressBean();
							addressBean.setAddress(address);
							addressBean.setId(id);
							addressBean.setNames(names);
							addressBean.setPostcode(postcode);
							addressBean.setShop_city(shop_city);
							addressBean.setStatus2(status2);
							addressBean.setMobile(mobile);
							list.add(addressBean);
						}
						// Message 1 binds the list, and message 0 reports an empty result.
						int size = list.size();
						if (size > 0) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} else {
						String string = jsonObject.getString("content");
						handler.obtainMessage(2, string).sendToTarget();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Any parse failure, including a missing key, ends in a format-error toast and
					// leaves the list view without an adapter.
					handler.obtainMessage(2, "数据格式异常").sendToTarget();
				}

			}
		}.start();

	}

	public ListView getlistv() {
		return contentlist;
	}

	public MyDialog_Address setIconResource(int resid) {
		if (icon != null && R.drawable.dialog_default_icon != resid) {
			icon.setImageResource(resid);
		}

		return this;
	}

	public MyDialog_Address setTitleText(String title) {
		if (this.title != null) {
			if (title != null)
				this.title.setText(title);
		}
		return this;
	}

	public MyDialog_Address setDividerResource(int resid) {
		return this;
	}

	public MyDialog_Address setContentText(String content) {
		if (this.content != null) {
			if (content != null)
				this.content.setText(content);
		}
		return this;
	}

	public MyDialog_Address setOkButtonText(String ok) {
		if (this.okBtn != null) {
			if (ok != null)
				okBtn.setText(ok);
		}
		return this;
	}

	/**
	 * Replaces the default OK listener set in the constructor, so the button no longer opens
	 * Add_addressActivity.
	 */
	public MyDialog_Address setOkOnclickListener(
			android.view.View.OnClickListener onClick) {
		if (this.okBtn != null) {
			okBtn.setOnClickListener(onClick);
		}
		return this;
	}

	public MyDialog_Address setCancelButtonText(String cancel) {
		if (this.cancelBtn != null) {
			if (cancel != null)
				cancelBtn.setText(cancel);
		}
		return this;
	}

	public MyDialog_Address setCancelOnclickListener(
			android.view.View.OnClickListener onclick) {
		if (this.cancelBtn != null) {
			cancelBtn.setOnClickListener(onclick);
		}
		return this;
	}

	public MyDialog_Address setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	class Mylistadapter extends BaseAdapter {
		private Viewhold viewhold;

		@Override
		public int getCount() {
			// This adapter is bound only after the fetch has finished, so list is complete when
			// counted.
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				viewhold = new Viewhold();
				arg1 = View.inflate(context, R.layout.address_items, null);
				viewhold.textaddreess = (TextView) arg1
						.findViewById(R.id.dialog_text_address);

				viewhold.text_name = (TextView) arg1
						.findViewById(R.id.dialog_text_name);
				arg1.setTag(viewhold);
			} else {
				viewhold = (Viewhold) arg1.getTag();
			}

			viewhold.textaddreess.setText(list.get(arg0).getAddress());
			// Example: a bean with name A and mobile 123 shows as "A  123", with two spaces
			// between them.
			viewhold.text_name.setText(list.get(arg0).getNames() + "  "
					+ list.get(arg0).getMobile());

			return arg1;
		}

	}

	class Viewhold {
		TextView text_name;
		TextView textaddreess;
	}

	/**
	 * Created on the thread that builds the dialog. Field initializers run before the constructor
	 * body, so the handler exists before the fetch thread can post to it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Shown when the server answers status "1" with an empty data array.
				Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The adapter is set here on the handler's thread, after list has been filled on
				// the worker thread.
				Mylistadapter adapter = new Mylistadapter();
				contentlist.setAdapter(adapter);
				break;
			case 2:
				// msg.obj carries the text, which is either a fixed error string or the server's
				// content field.
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
