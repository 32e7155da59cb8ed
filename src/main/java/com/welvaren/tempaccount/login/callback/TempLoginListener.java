/*
 * A LoginListener that adds no methods, used to type temp-key logins.
 */
package com.welvaren.tempaccount.login.callback;

public interface TempLoginListener extends LoginListener {
}
