/*
 * Reads the real-name information through CoroutineLauncher.runInBackground. On code 200 it stores
 * the information in AccountSession, opens VerifiedSuccessActivity and finishes the current
 * screen. Any other code shows the service's message under the ID field.
 */
package account.ui

import account.AccountApi
import account.login2.AccountSession
import account.login2.LoginController
import android.content.Intent
import com.elmelin.account.view.VerifiedActivity
import com.elmelin.account.view.VerifiedSuccessActivity
import config.AccountInfo
import coroutine.CoroutineLauncher
import kotlin.coroutines.Continuation
import java.util.Locale

/**
 * Reads the user's real-name information, keeps it in AccountSession and shows it on the result
 * screen; a failure shows the service's message under the ID field.
 */
class VerifyLambda(
    private val activity: VerifiedActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val info = CoroutineLauncher.runInBackground {
            // Same token, belong and language_country values as SubmitLambda, without the name and
            // ID number.
            AccountApi.getRealNameInfo(
                activity, LoginController.getAccessToken(activity).orEmpty(), AccountInfo.getAccountBelong(),
                "${Locale.getDefault().language}_${Locale.getDefault().country}"
            )
        }
        if (info.code == 200) {
            // Stored before the next screen starts. It stays in AccountSession until clear or a
            // later set replaces it.
            AccountSession.setRealNameInfo(info)
            activity.startActivity(Intent(activity, VerifiedSuccessActivity::class.java))
            // Finishing this screen removes it from the back stack, so Back from the result screen
            // does not return to the form.
            activity.finish()
        } else {
            VerifiedActivity.showIdCardError(activity, info.message)
        }
    }
}
