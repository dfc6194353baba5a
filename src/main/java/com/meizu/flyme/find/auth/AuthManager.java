/*
 * Wraps HoneyAccountManager behind one shared instance. Token requests report back through
 * authListener, which caches the token and tells the registered AuthCallback. When the account
 * manager hands over an intent, the callback's activity opens password login with request code 0.
 * Its result, passed to handleLoginResult, asks for the token again.
 */
package com.meizu.flyme.find.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elmelin.account.HoneyAccountManager;
import com.elmelin.account.OnAuthListener;
import com.meizu.flyme.find.logging.LogUtil;

public class AuthManager {

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * the instance exactly once.
     */
    private static class InstanceHolder {
        private static final AuthManager instance = new AuthManager();
    }

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    private String accessToken;
    private AuthCallback listener;

    private OnAuthListener authListener = new OnAuthListener() {
        @Override
        public void onError(int code, String msg) {
            LogUtil.error("onError: " + code + ",msg=" + msg);
        }

        @Override
        public void onHandleIntent(Intent intent) {
            if (listener != null) {
                Activity activity = listener.getActivity();
                if (activity != null) {
                    activity.startActivityForResult(HoneyAccountManager.Companion.getPasswordLoginIntent(), 0);
                }
            }
        }

        @Override
        public void onSuccess(String token) {
            LogUtil.debug("onSuccess");
            // Caches the token before notifying, so the callback can read it with getToken.
            AuthManager.this.accessToken = token;

            if (listener != null) {
                listener.onAuthSuccess();
            }
        }
    };

    private AuthManager() {
        // Turns the Wx login option off and password login on, once, when the instance is created.
        HoneyAccountManager.Companion.setShowWxLogin(false);
        HoneyAccountManager.Companion.setShowPasswordLogin(true);
    }

    public void release() {
        clearCallback();
        HoneyAccountManager.Companion.destroy();
    }

    public String getToken(Context context) {
        // Prefers a token cached by onSuccess or setToken; a null or empty cache falls back to the
        // account manager's token.
        return TextUtils.isEmpty(accessToken) ? HoneyAccountManager.Companion.getAuthToken() : accessToken;
    }

    /** Caches a token obtained outside the account manager (AuthClient's xAuth sign-in). */
    public void setToken(String token) {
        this.accessToken = token;
    }

    public void handleLoginResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result for request code 0, the password login started above, triggers a new
        // token request.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            requestToken();
        }
    }

    /**
     * Checks only the account manager's token, so a token cached through setToken alone does not
     * count as logged in.
     */
    public boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(HoneyAccountManager.Companion.getAuthToken());
    }

    public void requestToken() {
        HoneyAccountManager.Companion.getAuthToken(false, authListener);
    }

    public void logout() {
        // Setting the cache to empty makes getToken fall back to the account manager's token.
        this.accessToken = "";
        HoneyAccountManager.Companion.logout();
    }

    public void refreshToken() {
        HoneyAccountManager.Companion.getAuthToken(true, authListener);
    }

    public void clearCallback() {
        listener = null;
    }

    public void setCallback(AuthCallback callback) {
        this.listener = callback;
    }


}
