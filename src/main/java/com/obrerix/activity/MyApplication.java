/*
 * Application subclass whose only state is one process-wide string.
 */
package com.obrerix.activity;

import android.app.Application;

public class MyApplication extends Application {
	/** The hashed device id, cached by BeastActivity and BeastFragment. */
	public String deviceid;
}
