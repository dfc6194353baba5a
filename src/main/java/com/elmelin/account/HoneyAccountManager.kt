/*
 * A static entry point over the account module's helpers. init stores the application in
 * AccountHelper, and every later call reads its context back from there, so init must run before
 * anything else. getAuthToken tries three sources in turn: the cached token, a remember-me login
 * run in a coroutine, or the login screen's intent. Each path ends in one listener call. logout
 * and destroy undo different things: the first clears in-memory session state, the second only the
 * WeChat registration.
 */
package com.elmelin.account

import account.login.AccountNavigator
import account.login2.AccountSession
import account.login2.LoginController
import account.login2.UserInfoHolder
import account.login2.WechatManager
import android.app.Application
import android.content.Intent
import config.AccountInfo
import coroutine.CoroutineLauncher
import helper.AccountHelper

/**
 * The account module's entry for the host app: set-up, the login screen, and the access token,
 * from this session, from the stored one, or through the stored remember-me value.
 */
class HoneyAccountManager {
    companion object {
        /** Whether the login screens offer the WeChat login. */
        @JvmStatic
        var showWxLogin: Boolean
            get() = AccountInfo.isWechatLoginEnabled()
            set(value) = AccountInfo.setWechatLoginEnabled(value)

        /** Whether the code login screen offers the password login. */
        @JvmStatic
        var showPasswordLogin: Boolean
            get() = AccountInfo.isOtherLoginEnabled()
            set(value) = AccountInfo.setOtherLoginEnabled(value)

        /** Sets the module up; the host calls it once, when it starts. */
        @JvmStatic
        fun init(
            application: Application, appId: String?, secret: String?, accountBelong: String,
            deviceId: String?, appVersion: String?, channel: String, wechatAppId: String?,
            logoutListener: OnLogoutListener?
        ) {
            // Stored before anything else, because the other methods here take their context from
            // AccountHelper.getMApplication.
            AccountHelper.setMApplication(application)
            AccountInfo.init(appId, secret, accountBelong, deviceId, appVersion, channel, logoutListener)
            WechatManager.registerWechat(application, wechatAppId)
        }

        @JvmStatic
        fun getPasswordLoginIntent(): Intent =
            AccountNavigator.createPasswordLoginIntent(AccountHelper.getMApplication())

        /** The token of the signed-in user, or null. */
        @JvmStatic
        fun getAuthToken(): String? = LoginController.getAccessToken(AccountHelper.getMApplication())

        /**
         * Hands a token to the listener: the stored one unless forced, else a new one for the
         * stored remember-me value; with neither, the login screen's intent.
         */
        @JvmStatic
        fun getAuthToken(force: Boolean, listener: OnAuthListener) {
            val context = AccountHelper.getMApplication()
            val token = LoginController.getAccessToken(context)
            // Example: with force false and a stored token, onSuccess gets that token at once, on
            // the caller's thread; force true skips even a valid token.
            if (!force && !token.isNullOrEmpty()) {
                listener.onSuccess(token)
                return
            }
            val rememberMe = LoginController.getRememberMe(context)
            // Without a remember-me value nothing goes to the network, and the caller gets the
            // intent to start.
            if (rememberMe.isNullOrEmpty()) {
                listener.onHandleIntent(getPasswordLoginIntent())
                return
            }
            CoroutineLauncher.launch {
                val result = LoginController.loginByRememberMe(context, rememberMe)
                // The result pairs a code with text: for 200 the text is the new token, otherwise
                // both go to onError.
                if (result.first == 200) listener.onSuccess(result.second) else listener.onError(result.first, result.second)
            }
        }

        /** Drops this session's cached account state; the stored session stays for the next sign-in. */
        @JvmStatic
        fun logout() {
            LoginController.clearCache()
            UserInfoHolder.clearUserInfo()
            AccountSession.clear()
        }

        /** Releases what the module registered; the stored tokens stay. */
        @JvmStatic
        fun destroy() {
            WechatManager.unregisterWechat(AccountHelper.getMApplication())
        }
    }
}
