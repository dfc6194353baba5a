/*
 * Keeps the logged-in session (remember-me value, access token, phone, union id) in memory and
 * mirrors each value into Prefs so it survives restarts. Password and SMS-code logins run a block
 * in the background and, on code 200 with a non-empty remember-me value, hand over to
 * loginByRememberMe, which saves that value and calls the account API's login to get the access
 * token. The WeChat-code login goes to login directly. Getters read the in-memory field first and
 * fall back to Prefs, caching what they read, so initialize fills the cache at start-up. Results
 * are (code, text) pairs where the text is the access token on success and the server message
 * otherwise.
 */
package account.login2

import android.content.Context
import account.AccountApi
import config.AccountInfo
import coroutine.CoroutineLauncher
import response.LoginResponse
import storage.Prefs
import java.util.Locale

/**
 * User login controller
 */
object LoginController {
    /**
     * Cached copies of values also written to Prefs; a null or blank value makes the matching
     * getter reload from Prefs.
     */
    private var rememberMe: String? = null
    private var accessToken: String? = null
    private var phone: String? = null
    private var unionId: String? = null
    var enabled = true

    /**
     * Saves the value in memory and under the "remember_me" key without logging in;
     * loginByRememberMe does the same and then logs in.
     */
    internal fun setRememberMe(context: Context, rememberMe: String) {
        LoginController.rememberMe = rememberMe
        Prefs.putString(context, "remember_me", rememberMe)
    }

    /**
     * Log in with mobile password
     */
    suspend fun loginToPassword(
        context: Context,
        phone: String,
        pwd: String
    ): Pair<Int, String> {
        val data = CoroutineLauncher.runInBackground(
            PasswordLoginBlock(
                context,
                phone,
                pwd
            )
        )
        // A 200 with a missing or empty remember-me value counts as failure and returns the
        // server's code and message instead of a token.
        return if (data.code == 200 && data.rememberMe?.takeUnless(String::isEmpty) != null) {
            loginByRememberMe(context, data.rememberMe!!)
        } else {
            data.code to data.message
        }
    }

    /**
     * Log in with mobile verification code
     */
    suspend fun loginToVerificationCode(
        context: Context,
        phone: String,
        sms: String
    ): Pair<Int, String> {
        val response =
            CoroutineLauncher.runInBackground(
                VerificationLoginBlock(
                    context,
                    phone,
                    sms
                )
            )
        return if (response.code == 200 && response.rememberMe?.takeUnless(String::isEmpty) != null) {
            loginByRememberMe(context, response.rememberMe!!)
        } else {
            response.code to response.message
        }
    }

    /**
     * Login via remember_me
     */
    suspend fun loginByRememberMe(
        context: Context,
        rememberMe: String
    ): Pair<Int, String> {
        // Saved before the request, so the value stays stored even if the login call then fails.
        LoginController.rememberMe = rememberMe
        Prefs.putString(context, "remember_me", rememberMe)
        return login(context, rememberMe)
    }

    /**
     * Login with WeChat code
     */
    suspend fun loginToWechatCode(
        context: Context,
        code: String
    ): Pair<Int, String> {
        val data = CoroutineLauncher.runInBackground(WechatCodeLoginBlock(context, code))
        return when {
            // Code 110001 with a non-empty firstValue returns that value as the text instead of a
            // token, so callers must tell the two cases apart by the code.
            data.code == 110001 && data.firstValue?.takeUnless(String::isEmpty) != null -> data.code to data.firstValue!!
            // The secondValue is passed straight to login, so unlike the password and SMS paths it
            // is not saved as the remember-me value.
            data.code == 200 && data.secondValue?.takeUnless(String::isEmpty) != null -> login(
                context,
                data.secondValue!!
            )

            else -> data.code to data.message
        }
    }

    private suspend fun requestLogin(context: Context, rememberMe: String): LoginResponse {
        // The request and the saving of its results run in one background block, so the token is
        // already stored when the response reaches login.
        return CoroutineLauncher.runInBackground {
            val response = AccountApi.login(
                context,
                rememberMe,
                AccountInfo.deviceId(),
                AccountInfo.appVersion(),
                AccountInfo.channel()
            )

            // Only a 200 response updates storage, and each field is saved only when present
            // (token and phone also non-empty), otherwise the earlier value stays.
            if (response.code == 200) {
                response.accessToken?.takeUnless(String::isEmpty)
                    ?.let { setAccessToken(context, it) }
                response.phone?.takeUnless(String::isEmpty)
                    ?.let { setPhone(context, it) }
                response.status?.let { setUserStatus(context, it) }
            }

            response
        }
    }

    /**
     * Login to get access_token
     */
    private suspend fun login(context: Context, rememberMe: String): Pair<Int, String> {
        val response = requestLogin(context, rememberMe)
        // Success needs both 200 and a non-empty token; for example 200 with an empty token
        // returns (200, message).
        return if (response.code == 200 && response.accessToken?.takeUnless(String::isEmpty) != null) {
            200 to response.accessToken!!
        } else {
            response.code to response.message
        }
    }

    @JvmStatic @JvmName("getToken")
    internal fun getAccessToken(context: Context): String? {
        // A blank cached token counts as absent; on fallback the Prefs value, possibly null,
        // replaces the cache.
        return accessToken?.takeUnless(String::isBlank)
            ?: Prefs.getString(context, "access_token").also { accessToken = it }
    }

    @JvmStatic @JvmName("clear")
    internal fun clearCache() {
        // Clears memory only; Prefs still hold the values, so the next getter call reloads them.
        accessToken = null
        phone = null
        rememberMe = null
    }

    /**
     * Restores the session cached in memory from the stored one
     */
    @JvmStatic
    fun initialize(context: Context) {
        // Called only to fill the in-memory fields from Prefs; the returned values are discarded.
        getAccessToken(context)
        getPhone(context)
        getRememberMe(context)
    }

    internal fun setUserStatus(context: Context, status: Int) {
        Prefs.putInt(context, status)
    }

    internal fun setAccessToken(context: Context, accessToken: String) {
        LoginController.accessToken = accessToken
        Prefs.putString(context, "access_token", accessToken)
    }

    internal fun getPhone(context: Context): String? {
        return phone?.takeUnless(String::isBlank)
            ?: Prefs.getString(context, "key_phone").also { phone = it }
    }

    internal fun setPhone(context: Context, phone: String) {
        LoginController.phone = phone
        Prefs.putString(context, "key_phone", phone)
    }

    /**
     * Obtain the mobile phone number; a cached number is returned masked
     */
    fun getMaskedPhone(context: Context): String {
        // A phone from UserInfoHolder is returned as is; only the locally stored number is masked,
        // keeping the first three and last four characters, e.g. 12345678901 becomes 123****8901.
        return UserInfoHolder.userInfo?.phone ?: getPhone(context)?.takeUnless(String::isEmpty)?.let {
            "${it.substring(0, 3)}****${it.substring(it.length - 4, it.length)}"
        }.orEmpty()
    }

    internal fun setUnionId(context: Context, unionId: String) {
        LoginController.unionId = unionId
        Prefs.putString(context, "key_union_id", unionId)
    }

    internal fun getRememberMe(context: Context): String? {
        return rememberMe?.takeUnless(String::isBlank)
            ?: Prefs.getString(context, "remember_me").also { rememberMe = it }
    }

    internal fun getUnionId(context: Context): String? {
        return unionId?.takeUnless(String::isBlank)
            ?: Prefs.getString(context, "key_union_id").also { unionId = it }
    }

    /**
     * Multi language resource request for the current locale
     */
    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun fetchLocalized(context: Context, resName: String) = CoroutineLauncher.runInBackground {
        // Language and country joined by an underscore, e.g. en_US; a locale with no country gives
        // en_.
        val locale = "${Locale.getDefault().language}_${Locale.getDefault().country}"
        AccountApi.fetchLocalized(context, resName, AccountInfo.appVersion(), locale)
    }
}
