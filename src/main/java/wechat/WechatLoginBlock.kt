/*
 * Exchanges the authorisation code through LoginController and branches on the first element of
 * the returned pair. The loading dialog is dismissed before the branch, so every outcome leaves it
 * closed.
 */
package wechat

import account.login.AccountNavigator
import account.login2.LoginController
import com.elmelin.account.wxapi.WXEntryActivity
import kotlin.coroutines.Continuation

/**
 * Signs in with the WeChat authorisation code: the token goes to the login screen; an account
 * not bound yet opens the bind-phone page; any other answer is shown and the screen closes.
 */
class WechatLoginBlock(
    private val activity: WXEntryActivity,
    private val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = LoginController.loginToWechatCode(activity.applicationContext, code)
        activity.dismissLoadingDialog()
        when (result.first) {
            // On 200 the code and the pair's second element go to sendLoginResult.
            200 -> activity.sendLoginResult(result.first, result.second)
            110001 -> {
                // On 110001 the second element is stored as the union id instead of being shown,
                // and this block doesn't finish the screen.
                LoginController.setUnionId(activity.applicationContext, result.second)
                AccountNavigator.startBindPhone(activity)
            }
            else -> activity.handleLoginError(result.first, result.second)
        }
    }
}
