/*
 * Captures the context, phone and password when it is built, so invoke later sends exactly those
 * values from the background.
 */
package account.login2;

import android.content.Context;

import account.AccountApi;
import account.response.RememberMeToPasswordData;
import config.AccountInfo;
import kotlin.jvm.functions.Function0;

/**
 * The password login request, run by LoginController in the background.
 */
final class PasswordLoginBlock implements Function0<RememberMeToPasswordData> {
    private final Context context;
    private final String phone;
    private final String password;

    PasswordLoginBlock(Context context, String phone, String password) {
        this.context = context;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public RememberMeToPasswordData invoke() {
        // The belong value is read when invoke runs, not when the block is built.
        return AccountApi.loginByPassword(context, phone, password, AccountInfo.getAccountBelong());
    }
}
