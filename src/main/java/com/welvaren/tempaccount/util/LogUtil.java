/*
 * Logs debug and info lines under the tag TempAccount through android.util.Log.
 */
package com.welvaren.tempaccount.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "TempAccount";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}
}
