/*
 * Immutable record of a temp account's suid, username and bound account, set once in the
 * constructor.
 */
package com.welvaren.tempaccount;

public class TempUser {
	public final String suid;
	public final String username;
	public final String bindAccount;

	public TempUser(String suid, String username, String bindAccount) {
		this.suid = suid;
		this.username = username;
		this.bindAccount = bindAccount;
	}
}
