/*
 * Runs as a suspend lambda that reads the typed code and passes it to
 * AccountActions.logoutToVerificationCode with its own continuation. It then finishes the logout
 * or shows the service's message, depending on the result that comes back.
 */
package account.login

import account.login2.AccountActions
import account.response.LogoutToVerificationCodeData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Confirms the SMS code sent to the signed-in user in the logout dialog: accepted, the dialog
 * logs out; refused, the service's message shows in the dialog.
 */
class VcodeLoginCoroutine(
    private val helper: LogoutDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val code = LogoutDialog.getVcodeEdit(helper).text.toString()
        // The block's return value is the result unless it is COROUTINE_SUSPENDED; in that case
        // the coroutine waits for AccountActions to resume it. Without interception, the lines
        // below run on the resuming thread.
        val result = suspendCoroutineUninterceptedOrReturn<LogoutToVerificationCodeData> {
            AccountActions.logoutToVerificationCode(helper.activity.applicationContext, code, it)
        }
        // A 200 code with isResult false is still a refusal.
        if (result.code == 200 && result.isResult) {
            LogoutDialog.finishLogout(helper)
        } else {
            LogoutDialog.showError(helper, result.message)
        }
    }
}
