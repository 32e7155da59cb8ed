/* Replacement of the client's HTTP library. */
package com.welvaren.xutils;

import android.content.Context;

public class d_2 {
	private static final String[][] MESSAGES = {{"refused", "无法连接服务器"}, {"busy", "服务器繁忙"}};

	/** 0 when no message fits. */
	public static int a(String text) {
		for (int id = 1; id <= MESSAGES.length; id++) {
			if (text != null && text.contains(MESSAGES[id - 1][0]))
				return id;
		}
		return 0;
	}

	public static String a(Context context, int id) {
		return MESSAGES[id - 1][1];
	}
}
