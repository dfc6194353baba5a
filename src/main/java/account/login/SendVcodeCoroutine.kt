/*
 * Runs AccountService.sendVCode through CoroutineLauncher.runInBackground and checks the result in
 * this coroutine. Only a code other than 200 reaches the dialog, through LogoutDialog.showError.
 * On success nothing here changes the dialog.
 */
package account.login

import account.AccountService
import account.login2.LoginController
import config.AccountInfo
import coroutine.CoroutineLauncher
import kotlin.coroutines.Continuation
import java.util.Locale

/**
 * Asks the account service to send an SMS code to the signed-in user's phone, for the logout
 * dialog's code mode. A failure shows the service's message in the dialog.
 */
class SendVcodeCoroutine(
    private val helper: LogoutDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val context = helper.activity.applicationContext
        val result = CoroutineLauncher.runInBackground {
            // AccountInfo.getAccountId goes in as the belong value, and a missing token is sent as
            // "". The language is built as language_country, e.g. "en_US" for English in the
            // United States.
            AccountService.sendVCode(
                context, AccountInfo.getAccountId(), LoginController.getAccessToken(context).orEmpty(),
                "${Locale.getDefault().language}_${Locale.getDefault().country}"
            )
        }
        if (result.code != 200) {
            LogoutDialog.showError(helper, result.message)
        }
    }
}
