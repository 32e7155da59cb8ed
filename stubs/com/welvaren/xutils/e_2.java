/* Replacement of the client's HTTP library. */
package com.welvaren.xutils;

import android.text.TextUtils;

public class e_2 {
	public static boolean b(String text) {
		return !TextUtils.isEmpty(text);
	}

	/** An error text, not JSON. */
	public static boolean c(String text) {
		return b(text.trim()) && !text.trim().startsWith("{");
	}
}
