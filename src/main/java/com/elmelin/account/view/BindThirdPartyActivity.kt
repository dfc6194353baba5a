/*
 * The bind button only starts the WeChat authorisation and waits for nothing here. The unbind
 * button runs the service request in the background and then toasts its outcome.
 */
package com.elmelin.account.view

import account.AccountApi
import account.login2.LoginController
import account.login2.WechatManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.elmelin.account.R
import config.AccountInfo
import coroutine.CoroutineLauncher

/**
 * Binds the account to a WeChat account (AccountNavigator.startBindThirdParty): binding asks the
 * WeChat app for an authorisation, whose answer WXEntryActivity takes; unbinding asks the account
 * service and shows that it is unbound or the service's message.
 */
class BindThirdPartyActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_third_party)
        // The answer is not awaited, so this screen never learns whether binding succeeded.
        findViewById<View>(R.id.tv_bind_wechat).setOnClickListener { WechatManager.sendBindAuth() }
        findViewById<View>(R.id.tv_unbind_wechat).setOnClickListener {
            CoroutineLauncher.launch {
                val result = CoroutineLauncher.runInBackground {
                    AccountApi.unbindThirdParty(
                        this, LoginController.getAccessToken(this).orEmpty(), AccountInfo.getAccountBelong()
                    )
                }
                // Any code other than 200 shows the service's own message, e.g. a refused unbind
                // shows its text.
                val message = if (result.code == 200) getString(R.string.unbind_wechat_success) else result.message
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
