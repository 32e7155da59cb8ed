/*
 * Drives temporary-user lookup: getTempUid starts a timed request whose result reaches the stored
 * OnGetTempUserCallBack through the handler objects created here. startTempLogin and initGameKey
 * choose between requesting a key and logging in with a stored device id. The TempAccount config
 * holds the running state: start and stop bracket each attempt, and failures are reported only
 * while it runs. The Handler binds to the Looper of the constructing thread, so posted callbacks
 * run there.
 */
package com.welvaren.tempaccount.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.welvaren.tempaccount.OnGetTempUserCallBack;
import com.welvaren.tempaccount.TempUser;
import com.welvaren.tempaccount.login.callback.LoginListener;
import com.welvaren.tempaccount.login.callback.RequestCallback;
import com.welvaren.tempaccount.login.callback.TempLoginListener;
import com.welvaren.tempaccount.login.callback.TempStore;
import com.welvaren.tempaccount.util.LogUtil;
import com.welvaren.tempaccount.util.ResultCodes;
import com.welvaren.tempaccount.util.SdkConfig;

public class TempUserManagerImpl implements TempUserApi {
	OnGetTempUserCallBack callback;
	private String localDid;
	private final TempLoginListener loginCallback = new TempLoginHandler(this);

	private final TempStore tempStore = new TempStoreHandler(this);

	final TempAccount config;

	final LoginListener userCallback = new UserLoginHandler(this);
	private long lastRequestTime;
	private RequestCallback requestCallback = new TimeoutCallback(this);
	private final Handler handler = new Handler();

	public TempUserManagerImpl(Context context) {
		this.config = new TempAccountImpl(context);
		this.lastRequestTime = 0L;
	}

	/**
	 * Posted so the failure reaches the callback on the handler's thread; the config is stopped
	 * only when a callback is set.
	 */
	private void postFailure(final int errCode, final String errMsg) {
		this.handler.post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onFailed(errCode, errMsg);
					config.stop();
				}
			}
		});
	}

	final void postUser(final TempUser user) {
		handler.post(new Runnable() {
			public void run() {
				if (callback != null)
					callback.onSuccess(user);
			}
		});
	}

	final void callBackFailed(int error, final String message) {
		final int resultCode = ResultCodes.fromErrorCode(error);

		// Once the config has stopped, later failures are dropped, so each run reports at most one
		// failure this way; the code is translated before the check.
		if (!this.config.isRunning()) {
			return;
		}
		LogUtil.info("callBackFailed : code = " + error
				+ ", msg = " + message + ", resultCode = " + resultCode);
		this.config.stop();
		if (this.callback != null) {
			LogUtil.info("event => callBack onFailed");
			this.callback.onFailed(resultCode, message);
		}
	}

	private void postInit() {
		this.handler.post(new Runnable() {
			public void run() {
				config.start();

				String key = config.getLocalKey();
				if (TextUtils.isEmpty(key)) {
					config.requestKey(tempStore);
				} else {
					config.loginWithDid(config.getLocalDid(key), userCallback);
				}
			}
		});
	}

	@Override
	public void startTempLogin() {
		postInit();
	}

	@Override
	public void getTempUid(long time, OnGetTempUserCallBack callback) {
		LogUtil.info("event => getTempUid, timeout = " + time);

		this.callback = callback;

		// 一秒内的重复调用直接忽略
		long curTime = System.currentTimeMillis();
		// The callback is replaced before this check, so a call within 1000 ms of the last
		// accepted one swaps the callback but starts no new request; calls at 0 and 600 ms start
		// one request, and a call at 1200 ms starts another.
		if (curTime - this.lastRequestTime < 1000L) {
			LogUtil.info("it is too busy "
					+ (curTime - this.lastRequestTime));
			return;
		}
		this.lastRequestTime = curTime;

		this.config.reset();
		this.config.start();

		// reset and start run before this check, so an uninitialized call still marks the config
		// running until the posted failure stops it.
		if (!this.config.isInitialized()) {
			LogUtil.info("没有进行有效初始化，请调用TempUserManager.init()方法传入gameKey");

			postFailure(-1, "should call init first");
			return;
		}
		this.config.setTimeout(time, this.requestCallback);
		String key = this.config.getRequestKey();
		this.config.requestTempLogin(key, this.loginCallback);
	}

	protected void initGameKey(String gameKey, String gameSecret) {
		LogUtil.debug("gameKey = "
				+ SdkConfig.gameKey + ", clientId = " + gameKey);
		SdkConfig.clientId = gameKey;
		SdkConfig.clientKey = gameSecret;

		String bindTemp = this.config.getBindTemp();
		if (!TextUtils.isEmpty(bindTemp)) {
			LogUtil.info("find bindTemp from local");
			postUser(new TempUser("", "", bindTemp));
			return;
		}

		String localKey = this.config.getLocalKey();
		LogUtil.debug("localKey = " + localKey);
		if (!TextUtils.isEmpty(localKey)) {
			this.localDid = this.config.getLocalDid(localKey);

			LogUtil.debug("localDid = " + this.localDid);
			// A null local device id reports a null user; an empty id or the literal "null" falls
			// back to requesting a new key.
			if (this.localDid == null) {
				postUser(null);
				return;
			}

			if ((this.localDid.length() == 0)
					|| (this.localDid.equalsIgnoreCase("null"))) {
				this.config.requestKey(this.tempStore);
			} else
				this.config.loginWithDid(this.localDid, this.userCallback);
		} else {
			this.config.requestKey(this.tempStore);
		}
	}

	@Override
	public void release() {
		LogUtil.info("event => release is call");
		// Passing null removes every pending post, including queued success or failure deliveries,
		// before the config stops.
		this.handler.removeCallbacksAndMessages(null);
		this.config.stop();
	}
}
