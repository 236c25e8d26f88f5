/*
 * Thin forwarders to android.util.Log for verbose and warning messages.
 */
package com.itotem.android.utils;

import android.util.Log;

public class LogUtil {
	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
