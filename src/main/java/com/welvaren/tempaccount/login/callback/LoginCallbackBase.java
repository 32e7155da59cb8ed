/*
 * An HttpRequest with a finished flag and logging helpers; TempAccountImpl.stop sets the flag on
 * every request it recorded.
 */
package com.welvaren.tempaccount.login.callback;

import com.welvaren.tempaccount.util.LogUtil;
import com.welvaren.xutils.HttpException;
import com.welvaren.xutils.HttpRequest;
import com.welvaren.xutils.ResponseInfo;

public abstract class LoginCallbackBase extends HttpRequest {
	private boolean finished;

	// stop或超时后为true，迟到的应答丢弃
	public boolean isFinished() {
		return finished;
	}

	public void finish() {
		finished = true;
	}

	public String getRequestDesc() {
		return url;
	}

	/**
	 * Logs only tag and msg at info level; error is ignored.
	 */
	public void logFailure(String tag, HttpException error, String msg) {
		LogUtil.info(tag + " failed: " + msg);
	}

	public void logSuccess(String tag, ResponseInfo answer) {
		LogUtil.debug(tag + " answered: " + answer.result);
	}
}
