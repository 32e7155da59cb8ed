/*
 * Public temp-user operations: start a login, get the uid within a time limit, and release.
 */
package com.welvaren.tempaccount.login;

import com.welvaren.tempaccount.OnGetTempUserCallBack;

public interface TempUserApi {
	void startTempLogin();

	void getTempUid(long time, OnGetTempUserCallBack callback);

	void release();
}
