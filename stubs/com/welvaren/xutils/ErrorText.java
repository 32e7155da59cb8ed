/* Replacement of the client's HTTP library. */
package com.welvaren.xutils;

import android.content.Context;

public class ErrorText {
	private static final String[][] MESSAGES = {{"refused", "无法连接服务器"}, {"busy", "服务器繁忙"}};

	/** 0 when no message fits. */
	public static int idOf(String text) {
		for (int id = 1; id <= MESSAGES.length; id++) {
			if (text != null && text.contains(MESSAGES[id - 1][0]))
				return id;
		}
		return 0;
	}

	public static String get(Context context, int id) {
		return MESSAGES[id - 1][1];
	}
}
