/*
 * Function0 task, started by AccountActions.loadUserInfo, that fetches the current account's user
 * info. invoke reads the account id and token, builds a language_country tag, and returns
 * AccountService.fetchUserInfo's result or an error ResponseDataHolder whose message ends in
 * "token is null".
 */
package account.login2;

import android.app.Activity;
import android.content.Context;

import account.AccountService;
import config.AccountInfo;
import errors.ErrorCodes;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import account.response.ResponseDataHolder;

import java.util.Locale;

public final class ActivityUserInfoTask extends Lambda implements Function0 {

    /**
     * Holds the activity itself rather than its application context, so the activity stays
     * referenced as long as the task does.
     */
    public final Context context;

    public ActivityUserInfoTask(Activity activity) {
        super(0);
        this.context = activity;
    }

    @Override
    public final Object invoke() {
        String accountId = AccountInfo.getAccountId();
        String token = LoginController.getToken(this.context);
        String localeStr = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        // A null or empty token returns an error result and skips the request.
        if (token != null && token.length() != 0) {
            return AccountService.fetchUserInfo(this.context, accountId, token, localeStr);
        } else {
            int code = ErrorCodes.getInstance().getCode();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(ErrorCodes.getInstance().getMessage());
            sb2.append("token is null");
            String errorMessage = sb2.toString();
            return new ResponseDataHolder(code, errorMessage);
        }
    }
}
