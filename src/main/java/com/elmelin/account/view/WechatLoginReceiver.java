/*
 * Listens for the WeChat login-complete action and, on code 200, hands the token to the login
 * activity given at construction. The token goes as an access_token extra through
 * BaseLoginActivity.dispatchLoginResult. Other actions and codes are ignored without a message.
 */
package com.elmelin.account.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class WechatLoginReceiver extends BroadcastReceiver {
    public final BaseLoginActivity activity;

    public WechatLoginReceiver(BaseLoginActivity baseLoginActivity) {
        this.activity = baseLoginActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual("com.elmelin.account.action.wechat.login.complete", intent.getAction())) {
            // A broadcast without a code reads as -1 and is ignored like any failure.
            int code = intent.getIntExtra("code", -1);
            String message = intent.getStringExtra("message");
            // Code 200: the message carries the access token
            if (code == 200) {
                Intent result = new Intent();
                result.putExtra("access_token", message);
                BaseLoginActivity.dispatchLoginResult(activity, result);
            }
        }
    }
}
