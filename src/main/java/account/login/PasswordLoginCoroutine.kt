/*
 * Runs as a suspend lambda that reads the dialog's text field and passes it to
 * AccountActions.logoutToPassword with its own continuation. It then finishes the logout or shows
 * the message, depending on the LogoutToPasswordData that comes back.
 */
package account.login

import account.login2.AccountActions
import account.response.LogoutToPasswordData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Confirms the signed-in user's password in the logout dialog: accepted, the dialog logs out;
 * refused, the service's message shows in the dialog.
 */
class PasswordLoginCoroutine(
    private val helper: LogoutDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val password = LogoutDialog.getVcodeEdit(helper).text.toString()
        // The block's return value is the result unless it is COROUTINE_SUSPENDED; in that case
        // the coroutine waits until AccountActions resumes the continuation. Without interception,
        // the code below runs on the thread that resumes it.
        val result = suspendCoroutineUninterceptedOrReturn<LogoutToPasswordData> {
            AccountActions.logoutToPassword(helper.activity.applicationContext, password, it)
        }
        // Both must hold: a 200 code with isResult false still counts as a refusal and shows the
        // message.
        if (result.code == 200 && result.isResult) {
            LogoutDialog.finishLogout(helper)
        } else {
            LogoutDialog.showError(helper, result.message)
        }
    }
}
