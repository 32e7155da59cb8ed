/*
 * Public entry to the temp account: it builds on TempUserManagerImpl, and init hands the game key
 * and secret to initGameKey.
 */
package com.welvaren.tempaccount;

import android.content.Context;

import com.welvaren.tempaccount.login.TempUserManagerImpl;

public class TempUserManager extends TempUserManagerImpl {
	public TempUserManager(Context context) {
		super(context);
	}

	public void init(String gameKey, String gameSecret) {
		initGameKey(gameKey, gameSecret);
	}
}
