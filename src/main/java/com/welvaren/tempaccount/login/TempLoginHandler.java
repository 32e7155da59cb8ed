/*
 * A UserLoginHandler typed as TempLoginListener, so temp-key logins get the same success and
 * failure handling.
 */
package com.welvaren.tempaccount.login;

import com.welvaren.tempaccount.login.callback.TempLoginListener;

class TempLoginHandler extends UserLoginHandler implements TempLoginListener {
	TempLoginHandler(TempUserManagerImpl manager) {
		super(manager);
	}
}
