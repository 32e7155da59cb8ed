/*
 * Receives requestKey's result: a stored did starts loginWithDid with the manager's userCallback,
 * and a failure goes to callBackFailed.
 */
package com.welvaren.tempaccount.login;

import com.welvaren.tempaccount.login.callback.TempStore;

class TempStoreHandler implements TempStore {
	final TempUserManagerImpl manager;

	TempStoreHandler(TempUserManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void onStored(String did) {
		manager.config.loginWithDid(did, manager.userCallback);
	}

	@Override
	public void onFailed(int code, String msg) {
		manager.callBackFailed(code, msg);
	}
}
