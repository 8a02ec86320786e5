/*
 * Base class for the app's tab fragments, which share a title bar, a progress dialog and a Volley
 * request queue. onCreate stores the host activity, the "user" preferences, the application object
 * and a new request queue. onCreateView lets the subclass inflate its layout through initView,
 * then finds the shared title-bar buttons. Subclasses call the helpers for toasts, one reusable
 * progress dialog, stored session values, a device id cached on the application, the screen size,
 * and POST or GET requests whose replies reach a Post_nent. A Timer started by sendmesge ticks a
 * handler until onDestroyView cancels it, and onDestroy cancels and stops the queue, so requests
 * belong between onCreate and onDestroy.
 */
package com.obrerix.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renraren.app.R;
import com.obrerix.activity.MyApplication;
import com.obrerix.util.CustomProgressDialog;
import com.obrerix.util.CustomToast;
import com.obrerix.util.ToMD5;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply only initView; overriding onClick should call super so the shared title-bar
 * ids stay handled.
 */
public abstract class BeastFragment extends Fragment implements View.OnClickListener {
	public static final int id_info = 3000;

	public static final int id_fail = 3001;

	public static final int ic_info = 3003;

	public static final int ic_fail = 3004;
	protected Activity MenuChangeHome;
	public View rootView = null;
	/**
	 * Set in onCreate; getDeviceId and the fragment-manager helpers read it, so they need onCreate
	 * to have run first.
	 */
	protected FragmentActivity ct;
	/**
	 * Preferences file "user", read by getSessionId and getUserName.
	 */
	private SharedPreferences sf;
	/**
	 * Created on the first showProgressDialog and then reused, so there is at most one dialog per
	 * fragment instance.
	 */
	private CustomProgressDialog dialog;
	/**
	 * One queue per fragment instance, made in onCreate and stopped in onDestroy; nothing in this
	 * class starts it again.
	 */
	private RequestQueue mQueue;
	private MyApplication application;// 获取全局变量

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ct = this.getActivity();
		sf = ct.getSharedPreferences("user", Context.MODE_PRIVATE);
		application = (MyApplication) ct.getApplication();
		mQueue = Volley.newRequestQueue(this.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every view creation, so rootView always holds the latest inflated layout.
		rootView = initView(inflater, container, savedInstanceState);
		TextView tx_load_course = (TextView) rootView
				.findViewById(R.id.tv_load_course);// 页签名字
		rootView.findViewById(R.id.rl_maincenter_title);
		// findViewById returns null when the subclass layout has no ib_menu_left, which the check
		// below allows for.
		leftMenuBtn = (ImageView) rootView.findViewById(R.id.ib_menu_left);
		rightMenuBtn = rootView.findViewById(R.id.ib_menu_right);

		if (null != leftMenuBtn) {// 如果存在左侧sliding menu按钮则设置事件
			leftMenuBtn.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The banner timer goes with its view; a recreated view's first load starts a new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Replies still on their way are dropped: their ok() would build views without an activity.
		mQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				// Matching every request empties the whole queue of this fragment.
				return true;
			}
		});
		// A stopped queue processes nothing more, so no request should be added after onDestroy.
		mQueue.stop();
	}

	/**
	 * 一定要实现
	 *
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	protected abstract View initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	private ImageView leftMenuBtn;

	private View rightMenuBtn;

	/**
	 * 消息提示
	 *
	 * @param msg
	 */
	protected void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 消息提示, 同时指定显示时间
	 *
	 * @param msg
	 * @param duration
	 */
	protected void showToast(String msg, int duration) {
		// Built from getActivity(), so call it only while the fragment is attached.
		CustomToast customToast = new CustomToast(getActivity(), msg, duration);
		customToast.show();
	}

	/**
	 * 显示进度弹窗
	 */
	protected void showProgressDialog(String content) {
		// The dialog keeps the activity of its first call; later calls only change the text, so
		// repeated loads reuse one dialog.
		if (null == dialog) {
			dialog = new CustomProgressDialog(getActivity(), content);
		} else {
			dialog.setContent(content);
		}
		dialog.show();
	}

	/**
	 * 关闭弹窗
	 */
	protected void closeProgressDialog() {
		// Does nothing when no dialog was ever created.
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	/**
	 * 获取sessionid 在自己需要的时候调用这个方法
	 *
	 * @return
	 */
	protected String getSessionId() {
		// Returns null when no "SessionId" has been stored.
		String SessionId = sf.getString("SessionId", null);

		return SessionId;
	}

	/**
	 * 获取UserName 在自己需要的时候调用这个方法
	 *
	 * @return
	 */
	protected String getUserName() {
		// Returns null when no "UserName" has been stored.
		String UserName = sf.getString("UserName", null);

		return UserName;
	}

	/**
	 * 获取deviceid 在自己需要的时候调用这个方法
	 *
	 * @return
	 */
	protected String getDeviceId() {
		String DEVICE_ID;
		MyApplication application2 = (MyApplication) ct.getApplication();
		// The id is cached on the application, so TelephonyManager is asked only until a non-null
		// hash has been stored.
		if (application2.deviceid != null) {// 判断是否有全局的deviceid
			DEVICE_ID = application2.deviceid;
		} else {
			TelephonyManager tm = (TelephonyManager) ct
					.getSystemService(Context.TELEPHONY_SERVICE);
			// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission and may return
			// null.
			String ddd = tm.getDeviceId();
			DEVICE_ID = ToMD5.getMD5(ddd);
			// Only a non-null result is cached, so a failed attempt is retried on the next call.
			if (DEVICE_ID != null) {
				application2.deviceid = DEVICE_ID;
			}
		}
		return DEVICE_ID;
	}

	/**
	 * 获取分辨率
	 * 
	 * @return
	 */
	protected String getdivacefbl() {
		WindowManager wm = getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay();
		// Pixel size of the default display; a 720 by 1280 screen gives "720x1280".
		int w = display.getWidth();
		int h = display.getHeight();
		return w + "x" + h;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_menu_left:// 点击Left按钮

			break;

		default:
			break;
		}
	}

	protected void replacefragment_back(Fragment iv) {
		FragmentManager fm = ct.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(null);
		ft.setCustomAnimations(R.anim.push_in, R.anim.push_out);
	}

	protected void replacefragment(Fragment iv) {
		FragmentManager fm = ct.getSupportFragmentManager();
		fm.beginTransaction().setCustomAnimations(R.anim.push_in, R.anim.push_out);
	}

	protected void Post_getjson(String url, final Map<String, String> ma,
			final Post_nent post_nent) {
		// Volley delivers both callbacks on the main thread, so ok() may touch views directly. A
		// network or server error reaches ok() as a status "0" reply, so the screen closes its
		// progress dialog and refresh spinner and shows the message as for the server's failures.
		StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						post_nent.ok(response);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						post_nent.ok("{\"status\":\"0\",\"content\":\"无法获取数据或网络异常\"}");
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// When ma is null, as NewCarShopFragment passes it, Volley sends the POST with no
				// form body.
				return ma;
			}
		};
		mQueue.add(mStringRequest);
	}

	protected void Get_getjson(String url, final Post_nent post_nent) {
		// The constructor without a method argument sends a GET.
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				post_nent.ok(response);

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The same status "0" reply as the POST path, so callers parse both paths alike.
				post_nent.ok("{\"status\":\"0\",\"content\":\"无法获取数据或网络异常\"}");
			}
		});
		mQueue.add(mStringRequest);
	}

	/**
	 * An inner class, so each instance belongs to a fragment; ok gets either the raw response text
	 * or the fallback JSON.
	 */
	public abstract class Post_nent {
		protected abstract void ok(String info);

	}

	/**
	 * Posts message 9 to the given handler every 2000 ms, starting after 1000 ms. The timer is
	 * created once and kept, so a second call adds another schedule to the same timer rather than
	 * replacing the first. onDestroyView cancels it.
	 */
	public void sendmesge(final Handler handler) {
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				// Runs on the timer thread; the handler passes message 9 to its own looper, where
				// NewCarShopFragment's handler moves the banner.
				handler.sendEmptyMessage(9);
			}
		}, 1000, 2000);
	}

	/**
	 * HD_NULL shows the network toast and closes the dialog; HD_WU only closes the dialog.
	 */
	public static final int HD_NULL = 0; // 无数据或无网络
	public static final int HD_WU = 1;
	private Timer timer;
	/**
	 * A subclass field of the same name hides this one, so sendmesge(handler) in
	 * NewCarShopFragment passes the subclass handler.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HD_NULL:
				showToast("无法获取数据或网络异常");
				closeProgressDialog();
				break;
			case HD_WU:
				closeProgressDialog();
				break;

			default:
				break;
			}
		}
	};
	private String jsons;
	public Bitmap photo_info = null;
	private TextView shengfengzhenged;
	private ImageView imagv_sfic;
	private TextView ic_yhk, sfz_info;
	

}
