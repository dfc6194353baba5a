/*
 * A suspend block that takes no arguments. It calls the bind API inside
 * CoroutineLauncher.runInBackground, then dismisses the loading dialog, shows one toast and
 * finishes the activity. The completion argument is accepted but never kept.
 */
package wechat

import account.AccountApi
import account.login2.LoginController
import account.login2.WechatManager
import android.widget.Toast
import com.elmelin.account.R
import com.elmelin.account.wxapi.WXEntryActivity
import config.AccountInfo
import coroutine.CoroutineLauncher
import kotlin.coroutines.Continuation
import java.util.Locale

/**
 * Binds the signed-in account to the WeChat account of the authorisation code, shows that it is
 * bound or the service's message, and closes the screen.
 */
class WechatBindBlock(
    private val activity: WXEntryActivity,
    private val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = CoroutineLauncher.runInBackground {
            // With no stored access token, an empty string is sent. The locale goes as
            // language_country, for example en_US.
            AccountApi.bindThirdParty(
                activity, code, LoginController.getAccessToken(activity).orEmpty(), AccountInfo.getAccountBelong(),
                WechatManager.getAppId(), "${Locale.getDefault().language}_${Locale.getDefault().country}"
            )
        }
        activity.dismissLoadingDialog()
        // Only code 200 shows the local success text. Any other code shows the service's message,
        // and the screen closes in both cases.
        val message = if (result.code == 200) activity.getString(R.string.bind_wechat_success) else result.message
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
