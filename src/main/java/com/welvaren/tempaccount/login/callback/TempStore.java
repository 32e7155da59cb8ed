/*
 * Result of requestKey: either the stored did, or a code and message.
 */
package com.welvaren.tempaccount.login.callback;

public interface TempStore {
	void onStored(String did);

	void onFailed(int code, String msg);
}
