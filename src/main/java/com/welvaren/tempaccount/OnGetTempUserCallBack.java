/*
 * Result of getTempUid: either the temp user, or a failure code and message.
 */
package com.welvaren.tempaccount;

public interface OnGetTempUserCallBack {
	void onSuccess(TempUser user);

	void onFailed(int code, String msg);
}
