/*
 * Each entry is a click listener built from a map of view id to action. A background request keeps
 * AccountSession's own-password flag current, once on opening and again after a password page
 * returns. The password entry reads that flag only when tapped, so it follows the latest answer.
 */
package com.elmelin.account.view

import account.AccountApi
import account.login.AccountNavigator
import account.login.LogoutDialog
import account.login2.AccountSession
import account.login2.LoginController
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elmelin.account.R
import config.AccountInfo
import coroutine.CoroutineLauncher

/**
 * The account's home screen (AccountNavigator.createHomepageIntent): its entries open real-name
 * verification, personal info, the third-party binding, the pages that change the password or
 * the bound phone, and the logout dialog. On opening it asks the service whether the user has set a
 * password of their own, which the password pages and the logout dialog are told; the password
 * entry opens Change password for such a user, Set password otherwise.
 */
class AccountHomepageActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_homepage)
        // Every id here must exist in activity_account_homepage, since its view is looked up and
        // given a listener unconditionally.
        val entries = mapOf<Int, () -> Unit>(
            R.id.tv_verified to { AccountNavigator.startVerified(this) },
            R.id.tv_personal_info to { AccountNavigator.startPersonalInfo(this) },
            R.id.tv_bind_third_party to { AccountNavigator.startBindThirdParty(this) },
            R.id.tv_change_password to {
                if (AccountSession.isSelfModifyPassword()) AccountNavigator.startChangePassword(this)
                else AccountNavigator.startSetPassword(this)
            },
            R.id.tv_change_bind_phone to { AccountNavigator.startChangeBindPhone(this) },
            R.id.tv_logout to { LogoutDialog.showDefaultDialog(LogoutDialog(this)) }
        )
        for ((id, open) in entries) {
            findViewById<View>(id).setOnClickListener { open() }
        }
        CoroutineLauncher.launch { askForOwnPassword() }
    }

    /**
     * The password pages sign the user out when they are done: Change password (7) hands back the
     * phone and the new password to sign in with again; Set password (8) has signed in already.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Anything else, such as a cancelled password page or another request code, leaves the
        // session untouched.
        if ((requestCode != 7 && requestCode != 8) || resultCode != RESULT_OK || data == null) return
        CoroutineLauncher.launch {
            if (requestCode == 7) {
                // Signs in again with the phone and new password from the result; a missing extra
                // is sent as an empty string.
                LoginController.loginToPassword(
                    this, data.getStringExtra("phone").orEmpty(), data.getStringExtra("password").orEmpty()
                )
            }
            // Runs for both codes, and after the new sign-in for 7, so the flag is asked for with
            // the current token.
            askForOwnPassword()
        }
    }

    private suspend fun askForOwnPassword() {
        val data = CoroutineLauncher.runInBackground {
            // With no stored token the request still runs, with an empty token.
            AccountApi.isSelfModifyPassword(
                this, LoginController.getAccessToken(this).orEmpty(), AccountInfo.getAccountBelong()
            )
        }
        // the flag starts true in a result without an answer, so the code is tested first
        AccountSession.setSelfModifyPassword(data.code == 200 && data.isSelfModifyPwd)
    }
}
