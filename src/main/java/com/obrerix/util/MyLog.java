/*
 * Passes warnings straight to android.util.Log.w with the given tag.
 */
package com.obrerix.util;

import android.util.Log;

public class MyLog {
	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
