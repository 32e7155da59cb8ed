/*
 * Reports a timeout to the manager as ResultCodes.ERROR_TIMEOUT (-7), which fromErrorCode maps to
 * 1004.
 */
package com.welvaren.tempaccount.login;

import com.welvaren.tempaccount.login.callback.RequestCallback;
import com.welvaren.tempaccount.util.ResultCodes;

class TimeoutCallback implements RequestCallback {
	final TempUserManagerImpl manager;

	TimeoutCallback(TempUserManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onTimeout() {
		manager.callBackFailed(ResultCodes.ERROR_TIMEOUT, "请求超时");
	}
}
