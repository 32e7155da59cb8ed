package com.welvaren.tempaccount.login.callback;

import com.welvaren.tempaccount.util.LogUtil;
import com.welvaren.xutils.HttpRequest;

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

	public void logFailure(String tag, com.welvaren.xutils.b.b error, String msg) {
		LogUtil.info(tag + " failed: " + msg);
	}

	public void logSuccess(String tag, com.welvaren.xutils.c.i answer) {
		LogUtil.debug(tag + " answered: " + answer.b);
	}
}
