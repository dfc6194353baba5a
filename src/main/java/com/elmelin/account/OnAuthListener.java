/*
 * Each path of HoneyAccountManager.getAuthToken calls one of these, and onError receives the
 * service's code with its text.
 */
package com.elmelin.account;

import android.content.Intent;

/**
 * What a token request of {@link HoneyAccountManager} ends in: the token, an error, or the login
 * screen that the caller must start for a result.
 */
public interface OnAuthListener {
    void onError(int code, String message);

    void onHandleIntent(Intent intent);

    void onSuccess(String token);
}
