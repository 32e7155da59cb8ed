/* Replacement of the client's HTTP library. */
package com.welvaren.xutils;

import android.text.TextUtils;

public class Strings {
	public static boolean notEmpty(String text) {
		return !TextUtils.isEmpty(text);
	}

	/** An error text, not JSON. */
	public static boolean isErrorText(String text) {
		return notEmpty(text.trim()) && !text.trim().startsWith("{");
	}
}
