/*
 * Talks to the temp-account server and keeps the device's key, its did and the bound account in
 * the SharedPreferences file "temp_account". Every request goes through send, which records it in
 * requests and builds its URL from SdkConfig's static serverUrl, clientId and clientKey. Timeouts
 * are delayed Runnables on one main-looper handler. stop therefore clears them through reset and
 * then marks every recorded request finished, and a request's callbacks check that flag before
 * reporting. requestKey stores the key and did it gets and hands the did to a TempStore.
 */
package com.welvaren.tempaccount.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welvaren.tempaccount.login.callback.LoginCallbackBase;
import com.welvaren.tempaccount.login.callback.LoginListener;
import com.welvaren.tempaccount.login.callback.RequestCallback;
import com.welvaren.tempaccount.login.callback.TempLoginListener;
import com.welvaren.tempaccount.login.callback.TempStore;
import com.welvaren.tempaccount.util.SdkConfig;
import com.welvaren.xutils.HttpException;
import com.welvaren.xutils.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class TempAccountImpl implements TempAccount {
	final Context context;
	private final SharedPreferences prefs;
	/**
	 * Both setTimeout and reset use this handler, so reset removes only this instance's pending
	 * timeouts.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds every request sent since construction or the last stop; a request is not removed when
	 * its answer arrives, only when stop clears the list.
	 */
	private final List<LoginCallbackBase> requests = new ArrayList<>();
	private boolean running;

	TempAccountImpl(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("temp_account", Context.MODE_PRIVATE);
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
		// The pending timeout is cancelled first, so onTimeout cannot fire after stop has run.
		reset();
		for (LoginCallbackBase request : requests) {
			request.finish();
		}
		requests.clear();
	}

	public void reset() {
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isInitialized() {
		// Reads the static SdkConfig.clientId, so this state is shared by all instances; null and
		// "" both count as not initialized.
		return !TextUtils.isEmpty(SdkConfig.clientId);
	}

	public String getLocalKey() {
		return prefs.getString("key", "");
	}

	public String getLocalDid(String key) {
		// The did is stored per key, for example key "ab12" under "did_ab12". It is null when
		// absent, whereas the other getters give "".
		return prefs.getString("did_" + key, null);
	}

	public String getBindTemp() {
		return prefs.getString("bind", "");
	}

	public void saveBindTemp(String bindAccount) {
		prefs.edit().putString("bind", bindAccount).apply();
	}

	public String getRequestKey() {
		return getLocalKey();
	}

	/**
	 * Every call adds one more pending timeout, which runs callback.onTimeout after time
	 * milliseconds unless reset or stop runs first.
	 */
	public void setTimeout(long time, final RequestCallback callback) {
		handler.postDelayed(new Runnable() {
			public void run() {
				callback.onTimeout();
			}
		}, time);
	}

	public void requestKey(final TempStore store) {
		send("/key?", new LoginCallbackBase() {
			@Override
			public void onFailure(HttpException error, String msg) {
				logFailure("key", error, msg);
				// Once stop has finished this request, the failure is logged but not reported;
				// otherwise it is reported as -5, which ResultCodes maps to 1001.
				if (!isFinished())
					store.onFailed(-5, "网络错误");
			}

			@Override
			public void onSuccess(ResponseInfo answer) {
				logSuccess("key", answer);
				if (isFinished())
					return;
				try {
					JSONObject json = new JSONObject(answer.result);
					// An answer such as {"error_code":101} becomes -31 with the describeError
					// text; TempUserManagerTest expects a wrong secret to end as code 1003.
					if (json.has("error_code")) {
						store.onFailed(-31, describeError(json.getInt("error_code")));
						return;
					}
					String key = json.getString("key");
					String did = json.getString("did");
					// The key and its did_ entry are written in one edit, so a stored key always
					// has its did. apply updates the in-memory values at once, so later reads see
					// them.
					prefs.edit().putString("key", key).putString("did_" + key, did).apply();
					store.onStored(did);
				} catch (JSONException e) {
					// A body that is not JSON, or that lacks key or did, ends as -99.
					store.onFailed(-99, "");
				}
			}
		});
	}

	public void loginWithDid(String did, LoginListener listener) {
		// Both request paths end in "&" so that send can append the client parameters. For
		// example, "/temp?did=d1&" becomes serverUrl + "/temp?did=d1&client_id=…&client_key=…".
		send("/temp?did=" + did + "&", new TempLoginCallback(this, listener));
	}

	public void requestTempLogin(String key, TempLoginListener listener) {
		send("/temp?key=" + key + "&", new TempLoginCallback(this, listener));
	}

	private void send(String path, LoginCallbackBase request) {
		// The request is recorded before it is sent, so a stop that comes while it is in flight
		// still finishes it.
		requests.add(request);
		request.send(SdkConfig.serverUrl + path + "client_id=" + SdkConfig.clientId
				+ "&client_key=" + SdkConfig.clientKey);
	}

	/**
	 * Codes outside the three cases give the fixed text followed by the number, for example 105
	 * gives that text plus "105".
	 */
	String describeError(int errorCode) {
		switch (errorCode) {
		case 101:
			return "游戏参数错误";
		case 102:
			return "临时账号不存在";
		case 104:
			return "临时账号已绑定";
		default:
			return "未知错误" + errorCode;
		}
	}
}
