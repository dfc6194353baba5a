/*
 * Wraps the token-checked account requests (a password check, a verification-code check and a
 * user-info load) as tasks handed with the caller's continuation to CoroutineLauncher.execute, and
 * clears local login state on logout. Each task reads the account id from AccountInfo and the
 * token from LoginController and builds a language_country tag. With a non-empty token it calls
 * AccountService; otherwise it returns an error response built from ErrorCodes. logout is
 * synchronous and notifies an optional listener last.
 */
package account.login2;

import android.app.Activity;
import android.content.Context;

import com.elmelin.account.OnLogoutListener;

import account.AccountService;
import config.AccountInfo;
import coroutine.CoroutineLauncher;
import errors.ErrorCodes;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import account.response.LogoutToPasswordData;
import account.response.LogoutToVerificationCodeData;
import storage.TokenStore;

import java.util.Locale;

public final class AccountActions {

    /**
     * Returns whatever CoroutineLauncher.execute returns for this task and continuation; the
     * captured password reaches AccountService.checkPassword only when a non-empty token is
     * stored.
     */
    public static <T> Object logoutToPassword(Context context, String password, Continuation<? super T> continuation) {
        class CheckPasswordTask extends Lambda implements Function0 {
            CheckPasswordTask() {
                super(0);
            }

            @Override
            public final Object invoke() {
                String accountId = AccountInfo.getAccountId();
                String token = LoginController.getToken(context);
                // The tag joins language and country with an underscore, e.g. "en" and "US" give
                // "en_US"; an empty country gives "en_".
                String localeStr = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
                if (token != null && token.length() != 0) {
                    return AccountService.checkPassword(context, accountId, token, password, localeStr);
                }
                // The code and message prefix come from the ErrorCodes singleton, and "token is
                // null" is appended for an empty token as well.
                int code = ErrorCodes.getInstance().getCode();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ErrorCodes.getInstance().getMessage());
                sb2.append("token is null");
                String errorMessage = sb2.toString();
                return new LogoutToPasswordData(code, errorMessage);
            }
        }
        return CoroutineLauncher.execute(new CheckPasswordTask(), continuation);
    }

    public static <T> Object loadUserInfo(Activity activity, Continuation<? super T> continuation) {
        return CoroutineLauncher.execute(new ActivityUserInfoTask(activity), continuation);
    }

    /**
     * The listener runs after the login token, cached user info, session and token store are
     * cleared, so it sees the logged-out state.
     */
    public static void logout(Context context) {
        LoginController.clear();
        UserInfoHolder.clearUserInfo();
        AccountSession.clear();
        TokenStore.clear(context);
        OnLogoutListener onLogoutListener = AccountInfo.getLogoutListener();
        if (onLogoutListener != null) {
            onLogoutListener.onLogout();
        }
    }

    /**
     * Same flow as logoutToPassword, but the code goes to AccountService.checkVCode and the
     * no-token result is LogoutToVerificationCodeData.
     */
    public static <T> Object logoutToVerificationCode(Context context, String verificationCode, Continuation<? super T> continuation) {
        class CheckVCodeTask extends Lambda implements Function0 {
            CheckVCodeTask() {
                super(0);
            }

            @Override
            public final Object invoke() {
                String accountId = AccountInfo.getAccountId();
                String token = LoginController.getToken(context);
                String localeStr = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
                if (token != null && token.length() != 0) {
                    return AccountService.checkVCode(context, accountId, token, verificationCode, localeStr);
                }
                int code = ErrorCodes.getInstance().getCode();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ErrorCodes.getInstance().getMessage());
                sb2.append("token is null");
                String errorMessage = sb2.toString();
                return new LogoutToVerificationCodeData(code, errorMessage);
            }
        }
        return CoroutineLauncher.execute(new CheckVCodeTask(), continuation);
    }
}
