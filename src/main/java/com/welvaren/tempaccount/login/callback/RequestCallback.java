/*
 * Run by TempAccountImpl.setTimeout once its delay has passed.
 */
package com.welvaren.tempaccount.login.callback;

public interface RequestCallback {
	void onTimeout();
}
