/*
 * Base activity that the app's screens extend for shared UI helpers and networking. Post_getjson
 * and Get_getjson queue Volley requests that hand the response text to a Post_nent callback.
 * Post_PHPSESSID runs Connect.post_to_net on a new thread, stores the result in the shared
 * post_to_net field and posts a message to handler, which calls the stored post_nent. The request
 * queue is created in onCreate, so subclasses call setContentView before super.onCreate; this also
 * lets the left menu button be found. Login state, user name and session id are read from
 * SharedPreferences, and a shared Timer sends repeating messages until onDestroy.
 */
package com.obrerix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renraren.app.R;
import com.obrerix.util.Connect;
import com.obrerix.util.CustomProgressDialog;
import com.obrerix.util.CustomToast;
import com.obrerix.util.ToMD5;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnClickListener with an empty onClick, so subclasses can register this activity on
 * their views and override onClick, calling super first.
 */
public abstract class BeastActivity extends Activity implements View.OnClickListener {
	/**
	 * Used by getDeviceId_2 and the fragment helpers for the application, system services and
	 * fragment manager, so a subclass must set it before calling them.
	 */
	protected FragmentActivity ct;
	private RequestQueue mQueue;
	/**
	 * Written by the worker thread in Post_PHPSESSID and read by handler on message 8; a second
	 * call before that message arrives resets it and replaces post_nent.
	 */
	private String post_to_net;
	private Post_nent post_nent;
	private CustomProgressDialog dialog;
	private Timer timer;
	public static final int HD_NULL = 0;
	public static final int HD_WU = 1;
	public static final int id_info = 3000;
	public static final int id_fail = 3001;
	public static final int ic_info = 3003;
	public static final int ic_fail = 3004;
	private Thread thread;
	private String sionid;
	private SharedPreferences sf,sharedPreferences2;
	/**
	 * Created while the activity is constructed, so it handles messages on that thread's looper,
	 * including those sent from the worker thread and the timer task.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: HD_NULL means no data or a network error, 8 means post_to_net holds a
			// result for post_nent, HD_WU only closes the progress dialog.
			switch (msg.what) {
			case HD_NULL:
				showToast("无法获取数据或网络异常");
				closeProgressDialog();
				break;
			case 8:
				post_nent.ok(post_to_net);
				break;
			case HD_WU:
				closeProgressDialog();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both request helpers use this queue, so requests from a subclass work only after
		// super.onCreate has run.
		mQueue = Volley.newRequestQueue(this);
		// Found only if the subclass set its layout before calling super.onCreate; layouts without
		// this id get no back handler.
		View liftview=findViewById(R.id.ib_menu_left);
		if(liftview!=null){
		liftview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BeastActivity.this.finish();
			}
		});
		}
	}

	/**
	 * 显示  Toast 默认为短时间
	 * 
	 * @param msg
	 *            要显示的消息
	 */
	protected void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示 Toast
	 * 
	 * @param msg
	 *            要显示的消息
	 * @param duration
	 */
	protected void showToast(String msg, int duration) {
		CustomToast customToast = new CustomToast(this, msg, duration);
		customToast.show();
	}

	/**
	 * 显示对话框
	 * 
	 * @param content
	 */
	protected void showProgressDialog(String content) {
		// One dialog is reused; later calls only change its text before showing it again.
		if (dialog == null) {
			dialog = new CustomProgressDialog(this, content);
		} else {
			dialog.setContent(content);
		}
		dialog.show();
	}

	/**
	 * 关闭对话框
	 */
	protected void closeProgressDialog() {
		// Does nothing when no dialog has been shown yet.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected String getSessionId() {
		return null;
	}

	protected Boolean islogin() {
		SharedPreferences sharedPreferences = BeastActivity.this
				.getSharedPreferences("usr", Context.MODE_PRIVATE);
		String login = sharedPreferences.getString("islogin", null);
		// Only the exact string "1" counts as logged in; a missing key gives null and so false.
		if ("1".equals(login)) {
			return true;
		} else {
			return false;
		}
	}

	protected String getUserName() {
		// The same "user" preferences that BeastFragment reads the name from.
		sf = getSharedPreferences("user", MODE_PRIVATE);
		String UserName = sf.getString("UserName", null);
		return UserName;
	}

	protected String getDeviceId_2() {
		String DeviceId;
		// Once a non-null hash is stored on the application, later calls skip the telephony lookup
		// and the MD5 step.
		MyApplication application2 = (MyApplication) ct.getApplication();
		if (application2.deviceid != null) {
			DeviceId = application2.deviceid;
		} else {
			TelephonyManager tm = (TelephonyManager) ct
					.getSystemService(Context.TELEPHONY_SERVICE);
			String DEVICE_ID = tm.getDeviceId();
			DeviceId = ToMD5.getMD5(DEVICE_ID);
			if (DeviceId != null) {
				application2.deviceid = DeviceId;
			}
		}
		return DeviceId;
	}

	protected String getdivacefbl() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		int densityDPI = dm.densityDpi;
		System.out.println("eeeeeeeeeeeeeeeeeeeee  DisplayMetricsdensity="
				+ density + "; densityDPI=" + densityDPI);

		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		System.out.println("eeeeeeeeeeeeeeeeeeeee  DisplayMetricsxdpi=" + xdpi
				+ "; ydpi=" + ydpi);

		int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
		int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800p）
		System.out.println("eeeeeeeeeeeeeeeeeeeee  DisplayMetrics(111)screenWidth="
				+ screenWidth + "; screenHeight=" + screenHeight);

		// Width, then height, in pixels; for example a 480 by 800 screen gives "480x800".
		return screenWidth + "x" + screenHeight;
	}

	@Override
	public void onClick(View arg0) {
	}

	protected void replacefragment_back(Fragment fragment) {
		FragmentManager fragmentManager = ct.getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();
		beginTransaction.addToBackStack(null);
		beginTransaction.setCustomAnimations(R.anim.push_in, R.anim.push_out);
	}

	protected void replacefragment(Fragment fragment) {
		FragmentManager fragmentManager = ct.getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();
		beginTransaction.setCustomAnimations(R.anim.push_in, R.anim.push_out);
	}

	/**
	 * The map is returned from getParams as the form body when the request is sent; on failure
	 * only a toast is shown and post_nent is not called.
	 */
	protected void Post_getjson(final String path,
			final Map<String, String> map, final Post_nent post_nent) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						post_nent.ok(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showToast("网络或服务器异常");
						System.out.println(error.getMessage());
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * GET request with no body; on failure the toast shows the error's message and post_nent is
	 * not called.
	 */
	protected void Get_getjson(final String path, final Post_nent post_nent) {
		StringRequest stringRequest = new StringRequest(path,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						post_nent.ok(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(error.getMessage());
					}
				});
		mQueue.add(stringRequest);
	}

	/**
	 * Runs the blocking post off the main thread; sisionid is passed to Connect.post_to_net
	 * unchanged, for example a value from getsision.
	 */
	public void Post_PHPSESSID(final String path,
			final List<BasicNameValuePair> list, final Post_nent post_nent,
			final String sisionid) {
		post_to_net = null;
		this.post_nent = post_nent;
		thread = new Thread() {
			@Override
			public void run() {
				post_to_net = Connect.post_to_net(BeastActivity.this, path,
						list, sisionid);
				// 8: result ready, HD_NULL: no data / network error
				if (post_to_net != null) {
					handler.sendEmptyMessage(8);
				} else {
					handler.sendEmptyMessage(HD_NULL);
				}
			}
		};
		thread.start();
	}

	public void sendmesge(final Handler handler) {
		if (timer == null) {
			timer = new Timer();
		}
		// Message 9 is first sent after 1000 ms, then every 2000 ms. The timer is shared, so each
		// call adds another repeating task; onDestroy cancels it.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(9);
			}
		}, 1000, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Read once from the "cookies" preferences and kept in sionid; while the stored value is
	 * missing, each call reads the preferences again.
	 */
	public String getsision() {
		if (sionid == null) {
			sharedPreferences2 = getSharedPreferences("cookies",
					MODE_PRIVATE);
			sionid = sharedPreferences2.getString("sionid", null);
		}
		return sionid;
	}

	/**
	 * Inner, non-static callback type, so instances are created inside a BeastActivity subclass;
	 * ok receives the raw response text.
	 */
	public abstract class Post_nent {
		protected abstract void ok(String response);
	}

}
