/*
 * Contract for the temp-account client that TempAccountImpl implements. It covers the run state,
 * the locally stored key, did and bound account, a timeout, and three server requests that answer
 * through TempStore and LoginListener. In TempAccountImpl, getRequestKey gives the same value as
 * getLocalKey, and stop also cancels timeouts and pending requests.
 */
package com.welvaren.tempaccount.login;

import com.welvaren.tempaccount.login.callback.LoginListener;
import com.welvaren.tempaccount.login.callback.RequestCallback;
import com.welvaren.tempaccount.login.callback.TempLoginListener;
import com.welvaren.tempaccount.login.callback.TempStore;

public interface TempAccount {
	void start();

	void stop();

	void reset();

	boolean isRunning();

	boolean isInitialized();

	String getLocalKey();

	String getLocalDid(String key);

	String getBindTemp();

	void saveBindTemp(String bindAccount);

	String getRequestKey();

	void setTimeout(long time, RequestCallback callback);

	void requestKey(TempStore store);

	void loginWithDid(String did, LoginListener listener);

	void requestTempLogin(String key, TempLoginListener listener);
}
