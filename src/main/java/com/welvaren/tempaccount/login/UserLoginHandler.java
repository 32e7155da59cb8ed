/*
 * Handles a login answer for the manager. On success it saves a non-empty bound account, stops the
 * account client so pending requests and timeouts end, and then passes the user, possibly null, to
 * postUser. Failures go to callBackFailed.
 */
package com.welvaren.tempaccount.login;

import android.text.TextUtils;

import com.welvaren.tempaccount.TempUser;
import com.welvaren.tempaccount.login.callback.LoginListener;

class UserLoginHandler implements LoginListener {
	final TempUserManagerImpl manager;

	UserLoginHandler(TempUserManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(TempUser user) {
		if (user != null && !TextUtils.isEmpty(user.bindAccount)) {
			manager.config.saveBindTemp(user.bindAccount);
		}
		manager.config.stop();
		manager.postUser(user);
	}

	@Override
	public void onFailed(int code, String msg) {
		manager.callBackFailed(code, msg);
	}
}
