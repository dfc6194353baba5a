/*
 * Receives WeChat SDK callbacks for the authorization flow and shows a loading dialog while it
 * works. onCreate and onNewIntent pass the incoming intent to WechatManager.handleIntent with this
 * activity as the handler and close at once if it is rejected; the SDK then calls onResp. A
 * successful authorization launches a login or bind block chosen by the request state, while
 * denial, cancel or any other error closes the screen. A remember-me value returned through
 * onActivityResult is logged in via LoginController, and the outcome is either broadcast within
 * this app or shown as a toast, after which the activity finishes.
 */
package com.elmelin.account.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.elmelin.account.R
import com.elmelin.account.view.BaseAccountActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import account.login2.LoginController
import account.login2.WechatManager
import coroutine.CoroutineLauncher
import account.login.LoadingDialog
import logging.Log2
import wechat.WechatBindBlock
import wechat.WechatLoginBlock

class WXEntryActivity : BaseAccountActivity(), IWXAPIEventHandler {
    /**
     * Created in onCreate before handleIntent runs, so SDK callbacks and the dismiss calls can use
     * it.
     */
    private lateinit var loadingDialog: LoadingDialog

    @Suppress("DEPRECATION")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingDialog = LoadingDialog(this).apply {
            setMessage(getString(R.string.loading))
            // Cancelable, so the back key closes the dialog; this does not finish the activity.
            setCancelable(true)
        }

        showLoadingDialog()
        if (!WechatManager.handleIntent(intent, this)) {
            Log2.error("WXEntryActivity", "onCreate Illegal parameter")
            finish()
        }
    }

    @Suppress("DEPRECATION")
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent() below returns the new one rather than the one
        // that first started the activity.
        setIntent(intent)
        showLoadingDialog()
        if (!WechatManager.handleIntent(getIntent(), this)) {
            Log2.error("WXEntryActivity", "onCreate Illegal parameter")
            finish()
        }
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    override fun onReq(baseResp: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        // If this callback is not a callback for wechat authorized login, it is regarded as an error
        if (baseResp.type != ConstantsAPI.COMMAND_SENDAUTH) {
            Log2.error("WXEntryActivity", "onResp error, baseResp.type = ${baseResp.type}")
            finish()
            return
        }

        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                // Authorization denied
                Log2.info("WXEntryActivity", "auth denied")
                dismissLoadingDialog()
                Toast.makeText(this, R.string.wechat_auth_denied, Toast.LENGTH_SHORT).show()
                finish()
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Log2.info("WXEntryActivity", "user cancel")
                dismissLoadingDialog()
                Toast.makeText(this, R.string.wechat_auth_cancelled, Toast.LENGTH_SHORT).show()
                finish()
            }

            BaseResp.ErrCode.ERR_OK -> {
                Log2.info("WXEntryActivity", "auth success")
                // The cast relies on the type check above, which lets only auth responses reach
                // this point.
                val resp = baseResp as SendAuth.Resp

                // The state string tells whether the authorization was started for login or for
                // binding; any other state launches nothing.
                if ("state_wx_login" == resp.state) {
                    val code = resp.code
                    CoroutineLauncher.launch(WechatLoginBlock(this, code, null))
                } else if ("state_wx_bind" == resp.state) {
                    val code = resp.code
                    CoroutineLauncher.launch(WechatBindBlock(this, code, null))
                }
            }

            else -> {
                Log2.info("WXEntryActivity", "login fail")
                dismissLoadingDialog()
                finish()
            }
        }
    }

    internal fun dismissLoadingDialog() {
        // Checks isShowing so the call does nothing when no dialog is visible, e.g. from onDestroy
        // after an earlier dismiss.
        if (loadingDialog.isShowing) {
            loadingDialog.cancel()
        }
    }

    private fun showLoadingDialog() {
        // Not shown once the activity is finishing, and not shown a second time when onNewIntent
        // repeats the call.
        if (!isFinishing && !loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4 with RESULT_OK and data goes on; any other result, including a
        // cancel, finishes the activity, and an empty or missing extra launches nothing.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            data.getStringExtra("remember_me")?.takeUnless(String::isEmpty)?.let {
                showLoadingDialog()
                CoroutineLauncher.launch {
                    val code = LoginController.loginByRememberMe(applicationContext, it)
                    // Dismissed before branching so both the broadcast and the error toast happen
                    // with the dialog closed.
                    dismissLoadingDialog()

                    // On 200 the second value is the access token returned by
                    // LoginController.login.
                    if (code.first == 200) {
                        sendLoginResult(code.first, code.second)
                    } else {
                        handleLoginError(code.first, code.second)
                    }
                }
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a dialog that is still visible so it does not outlive the activity.
        dismissLoadingDialog()
    }

    /**
     * Shows the server message as a toast and closes the screen, so the user returns to where the
     * flow started.
     */
    internal fun handleLoginError(code: Int, message: String) {
        Log2.error("WXEntryActivity", "login error: code${code}, $message")
        Toast.makeText(this@WXEntryActivity, message, Toast.LENGTH_SHORT)
            .show()
        finish()
    }

    internal fun sendLoginResult(code: Int, message: String) {
        // The result leaves as a broadcast carrying the code and text, and the activity finishes
        // right after sending it.
        Intent("com.elmelin.account.action.wechat.login.complete").apply {
            putExtra("code", code)
            putExtra("message", message)
            // the message is the access token: only this app's login screen may receive it
            setPackage(packageName)
            sendBroadcast(this)
        }

        finish()
    }
}
