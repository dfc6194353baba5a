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
            int intExtra = intent.getIntExtra("code", -1);
            String stringExtra = intent.getStringExtra("message");
            // Code 200: the message carries the access token
            if (intExtra == 200) {
                Intent intent2 = new Intent();
                intent2.putExtra("access_token", stringExtra);
                BaseLoginActivity.dispatchLoginResult(activity, intent2);
            }
        }
    }
}
