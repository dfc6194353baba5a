/*
 * Until WechatManager holds an API object the broadcast does nothing; after that it registers the
 * app id that WechatManager stored, and the intent's contents are never read.
 */
package com.elmelin.account.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import account.login2.WechatManager;

/**
 * Registers the app with WeChat again when WeChat asks for it (its refresh broadcast).
 */
public final class WechatRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WechatManager.getApi() != null) {
            WechatManager.getApi().registerApp(WechatManager.getAppId());
        }
    }
}
