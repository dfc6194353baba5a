/*
 * Sends a nickname change for the current account. When the response code is 200, it writes the
 * new nickname into UserInfoHolder's cached user info. Started through
 * UserInfoHolder.updateNickname.
 */
package account.login2;

import android.content.Context;

import com.elmelin.account.view.PersonalInfoActivity;

import account.AccountApi;
import config.AccountInfo;
import errors.ErrorCodes;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import account.response.ResponseDataHolder;

import java.util.Locale;

public final class NicknameUpdateTask extends Lambda implements Function0 {

    public final Context context;

    public final String nickname;

    public NicknameUpdateTask(PersonalInfoActivity activity, String nickname) {
        super(0);
        this.context = activity;
        this.nickname = nickname;
    }

    @Override
    public final Object invoke() {
        // Locale tag as language_country, e.g. "en_US".
        String languageCountryCombination = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        String accountId = AccountInfo.getAccountId();
        String token = LoginController.getToken(this.context);
        // A null or empty token returns an error result and skips the API call.
        if (token != null && token.length() != 0) {
            ResponseDataHolder apiResultUpdateNickName = AccountApi.updateNickName(this.context, token, this.nickname, accountId, languageCountryCombination);
            // Any other code leaves the cached nickname unchanged while the response is still
            // returned, so the caller sees the failure.
            if (apiResultUpdateNickName.getCode() == 200) {
                UserInfoHolder.setCachedNickname(this.nickname);
            }
            return apiResultUpdateNickName;
        }
        // Same error shape as the other tasks, with the ErrorCodes code and message plus "token is
        // null".
        int code = ErrorCodes.getInstance().getCode();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(ErrorCodes.getInstance().getMessage());
        sb2.append("token is null");
        String errorMessage = sb2.toString();
        return new ResponseDataHolder(code, errorMessage);
    }
}
