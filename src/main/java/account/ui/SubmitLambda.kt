/*
 * Sends the name and ID number with the token, belong value and language through
 * CoroutineLauncher.runInBackground. It then either moves on to reading the verification result or
 * shows the refusal, depending on the RealNameResult.
 */
package account.ui

import account.AccountApi
import account.login2.LoginController
import com.elmelin.account.view.VerifiedActivity
import config.AccountInfo
import coroutine.CoroutineLauncher
import kotlin.coroutines.Continuation
import java.util.Locale

/**
 * Sends the name and ID number for real-name verification. Accepted: the verification result is
 * read (VerifiedActivity.launchVerification); refused: the service's message under the ID field.
 */
class SubmitLambda(
    private val activity: VerifiedActivity,
    private val name: String,
    private val idNumber: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = CoroutineLauncher.runInBackground {
            // The activity serves as the context, and a missing token is sent as "". The language
            // is built as language_country, e.g. "zh_CN" for Chinese in China.
            AccountApi.updateRealNameInfo(
                activity, LoginController.getAccessToken(activity).orEmpty(), AccountInfo.getAccountBelong(),
                "${Locale.getDefault().language}_${Locale.getDefault().country}", name, idNumber
            )
        }
        // Code 200 alone is not acceptance: a 200 answer with status false shows the service's
        // message like any other refusal.
        if (result.code == 200 && result.status) {
            VerifiedActivity.launchVerification(activity)
        } else {
            VerifiedActivity.showIdCardError(activity, result.message)
        }
    }
}
