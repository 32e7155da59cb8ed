/*
 * Result of a login: either the user, or a code and message.
 */
package com.welvaren.tempaccount.login.callback;

import com.welvaren.tempaccount.TempUser;

public interface LoginListener {
	void onSuccess(TempUser user);

	void onFailed(int code, String msg);
}
