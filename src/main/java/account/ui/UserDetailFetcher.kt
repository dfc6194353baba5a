/*
 * Fetches user info through a suspending bridge and, when the response code is 200, sets the
 * activity's avatar view to the icon bitmap as a circular drawable, or to a default drawable when
 * no bitmap is present; any other code leaves the avatar unchanged.
 */
package account.ui

import com.elmelin.account.R
import account.login2.UserInfoHolder
import com.elmelin.account.data.UserBaseInfoData
import com.elmelin.account.view.BaseAccountActivity
import com.elmelin.account.view.VerifiedSuccessActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class UserDetailFetcher(
    private val activity: VerifiedSuccessActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    // Loads the user info and shows the avatar, or the default drawable when none is set.
    override suspend fun invoke() {
        // The lambda's return value becomes the result directly unless it is the suspension
        // marker, in which case invoke waits until fetchUserInfo resumes the continuation.
        val data =
            suspendCoroutineUninterceptedOrReturn<UserBaseInfoData> { UserInfoHolder.fetchUserInfo(activity.applicationContext, it) }

        if (data.code == 200) {
            val bitmap = data.iconBitmap

            if (bitmap != null) {
                val drawable = BaseAccountActivity.createRoundedDrawable(
                    activity.resources,
                    bitmap
                ).also {
                    it.isCircular = true
                }
                activity.avatarView.setImageDrawable(drawable)
            } else {
                activity.avatarView.setImageDrawable(activity.resources.getDrawable(R.drawable.hi_mod_detail_default_icon))
            }
        }
    }
}
