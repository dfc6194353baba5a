/*
 * Captures the context, phone and SMS code when it is built, so invoke later sends exactly those
 * values from the background.
 */
package account.login2;

import android.content.Context;

import account.AccountApi;
import account.response.RememberMeToPasswordData;
import config.AccountInfo;
import kotlin.jvm.functions.Function0;

/**
 * The SMS-code login request, run by LoginController in the background.
 */
final class VerificationLoginBlock implements Function0<RememberMeToPasswordData> {
    private final Context context;
    private final String phone;
    private final String code;

    VerificationLoginBlock(Context context, String phone, String code) {
        this.context = context;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public RememberMeToPasswordData invoke() {
        // The belong value is read when invoke runs, not when the block is built.
        return AccountApi.loginByVerificationCode(context, phone, code, AccountInfo.getAccountBelong());
    }
}
