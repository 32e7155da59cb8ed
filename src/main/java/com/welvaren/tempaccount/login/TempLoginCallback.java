/*
 * Turns the HTTP response of a temporary-account login request into a single LoginListener call.
 * Each outcome first lets the base class record and log the result, then stops if the base reports
 * the request already finished. Otherwise the body is classified in order as an error text, a JSON
 * error_code, a JSON suid, or anything else.
 */
package com.welvaren.tempaccount.login;

import android.util.Log;

import com.welvaren.tempaccount.TempUser;
import com.welvaren.tempaccount.login.callback.LoginCallbackBase;
import com.welvaren.tempaccount.login.callback.LoginListener;
import com.welvaren.tempaccount.util.LogUtil;
import com.welvaren.xutils.ErrorText;
import com.welvaren.xutils.HttpException;
import com.welvaren.xutils.ResponseInfo;
import com.welvaren.xutils.Strings;

import org.json.JSONException;
import org.json.JSONObject;

class TempLoginCallback extends LoginCallbackBase {
	final TempAccountImpl owner;
	final LoginListener listener;

	TempLoginCallback(TempAccountImpl owner, LoginListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.debug("startTempLogin = " + getRequestDesc());
	}

	@Override
	public void onFailure(HttpException error, String detail) {
		super.onFailure(error, detail);
		logFailure("temp", error, detail);
		if (isFinished()) {
			return;
		}

		// Transport failures report -5, with localized text when detail maps to a known error id
		// and a fixed network-error message otherwise.
		int msgId = ErrorText.idOf(detail);
		String msg = "网络错误";
		if (msgId > 0) {
			msg = ErrorText.get(this.owner.context, msgId);
		}
		if (this.listener != null)
			this.listener.onFailed(-5, msg);
	}

	@Override
	public void onSuccess(ResponseInfo answer) {
		super.onSuccess(answer);
		logSuccess("temp", answer);
		if (isFinished()) {
			return;
		}

		String result = answer.result;

		LogUtil.debug("startTempLogin succeed = " + result);
		if (Strings.isErrorText(result)) {
			if (this.listener != null) {
				int msgId = ErrorText.idOf(result);
				String msg = "";
				if (msgId > 0) {
					msg = ErrorText.get(this.owner.context, msgId);
				}

				this.listener.onFailed(-6, msg);
			}
			return;
		}

		if (Strings.notEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("error_code")) {
					int errorCode = json.getInt("error_code");
					// Error code 104 with a bind_account counts as success: the user carries only
					// the bound account id, as the third TempUser field. Any other code reports
					// -31 with the owner's description.
					if ((errorCode == 104) && (json.has("bind_account"))) {
						String bindId = json.getString("bind_account");
						if (this.listener != null) {
							TempUser user = new TempUser("", "",
									bindId);
							this.listener.onSuccess(user);
						}
						return;
					}
					if (this.listener != null) {
						this.listener.onFailed(-31, owner.describeError(errorCode));
					}
					return;
				}

				if (json.has("suid")) {
					String tempId = json.getString("suid");

					String username = "";
					if (json.has("username")) {
						username = json.getString("username");
					}

					// A suid that is present but empty still counts as success and passes a null
					// user, so listeners must accept null.
					if (Strings.notEmpty(tempId)) {
						if (this.listener != null) {
							TempUser user = new TempUser(tempId,
									username, "");
							this.listener.onSuccess(user);
						}
					} else {
						Log.i("", "temp suid is empty");
						if (this.listener != null) {
							this.listener.onSuccess(null);
						}
					}
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for an empty body, unparseable JSON, or JSON with neither error_code nor suid;
		// all of these report -99.
		if (this.listener != null)
			this.listener.onFailed(-99, "");
	}
}
