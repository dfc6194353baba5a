/*
 * Captures the context and the WeChat authorization code when it is built, so invoke later sends
 * that code from the background.
 */
package account.login2;

import android.content.Context;

import account.AccountApi;
import account.response.ResponseDataHolder;
import config.AccountInfo;
import kotlin.jvm.functions.Function0;

/**
 * The WeChat code login request, run by LoginController in the background.
 */
final class WechatCodeLoginBlock implements Function0<ResponseDataHolder> {
    private final Context context;
    private final String code;

    WechatCodeLoginBlock(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public ResponseDataHolder invoke() {
        // The belong value and WechatManager.getAppId are both read when invoke runs.
        return AccountApi.loginByWechatCode(context, code, AccountInfo.getAccountBelong(), WechatManager.getAppId());
    }
}
