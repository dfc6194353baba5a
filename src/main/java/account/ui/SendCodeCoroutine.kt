/*
 * Runs AccountApi.sendLoginCode through CoroutineLauncher.runInBackground, then acts on the result
 * in this coroutine. Only a code other than 200 changes the screen.
 */
package account.ui

import account.AccountApi
import com.elmelin.account.view.VerificationCodeLoginActivity
import config.AccountInfo
import coroutine.CoroutineLauncher
import kotlin.coroutines.Continuation

/**
 * Asks the account service to send the login code to the phone. A failure shows the service's
 * message under the code field and ends the countdown.
 */
class SendCodeCoroutine(
    private val activity: VerificationCodeLoginActivity,
    private val phone: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = CoroutineLauncher.runInBackground {
            // The application context is used rather than the activity itself, and the belong
            // value is read when the request runs.
            AccountApi.sendLoginCode(activity.applicationContext, phone, AccountInfo.getAccountBelong())
        }
        if (result.code != 200) {
            activity.updateLoginCodeError(result.message)
            // Only a failure touches the activity's remaining seconds; on success they are left as
            // the activity set them.
            activity.remainingSeconds = 1
        }
    }
}
