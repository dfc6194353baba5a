package account.ui

import com.elmelin.account.DrawableRes
import account.login2.UserInfoHolder
import com.elmelin.account.view.BaseAccountActivity
import com.elmelin.account.view.VerifiedSuccessActivity

/**
 * Fills the given activity's avatar view; call invoke from a coroutine.
 */
class UserDetailFetcher(
    private val activity: VerifiedSuccessActivity
) {
    // Loads the user info and shows the avatar, or the default drawable when none is set.
    suspend operator fun invoke() {
        val data =
            UserInfoHolder.fetchCachedUserInfo(activity.applicationContext)

        // Any code other than 200 leaves the avatar untouched, so a failed fetch keeps whatever
        // image is already shown.
        if (data.code == 200) {
            val bitmap = data.iconBitmap

            if (bitmap != null) {
                val drawable = BaseAccountActivity.createRoundedDrawable(
                    activity.resources,
                    bitmap
                ).also {
                    it.f(true)
                }
                activity.mIvAvatar.setImageDrawable(drawable)
            } else {
                activity.mIvAvatar.setImageDrawable(activity.resources.getDrawable(DrawableRes.defaultAvatar))
            }
        }
    }
}
