/*
 * Maps the client's negative error codes to public codes, for example -31 to 1003; any other code,
 * such as -99, gives 1099.
 */
package com.welvaren.tempaccount.util;

public class ResultCodes {
	public static final int ERROR_TIMEOUT = -7;

	public static int fromErrorCode(int error) {
		switch (error) {
		case -5: // 网络错误
			return 1001;
		case -6: // 服务器返回错误文本
			return 1002;
		case -31: // 服务器返回error_code
			return 1003;
		case ERROR_TIMEOUT:
			return 1004;
		default: // -99 无法解析的应答
			return 1099;
		}
	}
}
