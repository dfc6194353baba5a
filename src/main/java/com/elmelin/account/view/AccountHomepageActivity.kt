package com.elmelin.account.view

import account.AccountApi
import account.login.AccountNavigator
import account.login.LogoutDialog
import account.login2.AccountSession
import account.login2.LoginController
import android.os.Bundle
import android.view.View
import com.elmelin.account.R
import config.AccountInfo
import coroutine.CoroutineLauncher

/**
 * The account's home screen (AccountNavigator.createHomepageIntent): its entries open real-name
 * verification, personal info, the third-party binding, the pages that change the password or
 * the bound phone, and the logout dialog. On opening it asks the service whether the user has set a
 * password of their own, which the password pages and the logout dialog are told.
 */
class AccountHomepageActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_homepage)
        val entries = mapOf<Int, () -> Unit>(
            R.id.tv_verified to { AccountNavigator.startVerified(this) },
            R.id.tv_personal_info to { AccountNavigator.startPersonalInfo(this) },
            R.id.tv_bind_third_party to { AccountNavigator.startBindThirdParty(this) },
            R.id.tv_change_password to { AccountNavigator.startChangePassword(this) },
            R.id.tv_change_bind_phone to { AccountNavigator.startChangeBindPhone(this) },
            R.id.tv_logout to { LogoutDialog.showDefaultDialog(LogoutDialog(this)) }
        )
        for ((id, open) in entries) {
            findViewById<View>(id).setOnClickListener { open() }
        }
        CoroutineLauncher.launch {
            val data = CoroutineLauncher.runInBackground {
                AccountApi.isSelfModifyPassword(
                    this, LoginController.getAccessToken(this).orEmpty(), AccountInfo.getAccountBelong()
                )
            }
            // the flag starts true in a result without an answer, so the code is tested first
            AccountSession.setSelfModifyPassword(data.code == 200 && data.isSelfModifyPwd)
        }
    }
}
