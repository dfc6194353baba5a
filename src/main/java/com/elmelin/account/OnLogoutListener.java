/*
 * HoneyAccountManager.init hands this listener on to AccountInfo unchanged.
 */
package com.elmelin.account;

/**
 * Told by the account module when it has logged the user out (AccountActions.logout).
 */
public interface OnLogoutListener {
    void onLogout();
}
