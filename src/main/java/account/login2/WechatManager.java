/*
 * Holds the WeChat OpenSDK IWXAPI instance and app id in static fields. It registers the app with
 * WeChat, listens for WeChat's refresh broadcast, and sends login or bind authorization requests.
 * registerWechat must run first, since sendBindAuth, sendLoginAuth and handleIntent do nothing or
 * return false while api is null. The two auth requests differ only in their state value, which
 * WeChat echoes in its auth response, so a handler can tell a bind from a login.
 */
package account.login2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.elmelin.account.controller.WechatRefreshReceiver;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WechatManager {
    public static IWXAPI api;

    public static WechatRefreshReceiver receiver;

    /**
     * Set true only after registerWechat finds WeChat installed.
     */
    public static boolean registered;
    public static String wechatAppId;

    public static final IWXAPI getApi() {
        return api;
    }

    public static final String getAppId() {
        return wechatAppId;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void registerWechat(final Context context, final String wechatAppId) {
        // An empty or null id returns before any field changes, keeping any earlier api.
        if (wechatAppId == null || wechatAppId.length() == 0) {
            return;
        }
        WechatManager.wechatAppId = wechatAppId;
        // api is assigned before the install check, so it is non-null even when WeChat is missing
        // and registered stays false.
        IWXAPI createdApi = WXAPIFactory.createWXAPI(context, wechatAppId, true);
        api = createdApi;
        if (createdApi == null || !createdApi.isWXAppInstalled()) {
            return;
        }
        registered = true;
        // The receiver is registered on the application context, so it is not tied to the calling
        // activity.
        Context applicationContext = context.getApplicationContext();
        api.registerApp(WechatManager.wechatAppId);
        // An existing receiver instance is reused rather than replaced.
        if (receiver == null) {
            receiver = new WechatRefreshReceiver();
        }
        // From API 33 the flagged overload is available; RECEIVER_EXPORTED lets the broadcast sent
        // by the WeChat app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            applicationContext.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            applicationContext.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    public static void sendBindAuth() {
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "state_wx_bind";
        api.sendReq(req);
    }

    public static void sendLoginAuth() {
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "state_wx_login";
        api.sendReq(req);
    }

    /**
     * Any exception, such as the receiver not being registered with this context, is printed and
     * swallowed, and receiver is then left set.
     */
    public static void unregisterWechat(Context context) {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false before registration; otherwise returns the SDK's result of dispatching the
     * intent to the handler.
     */
    public static boolean handleIntent(Intent intent, IWXAPIEventHandler wxAPIEventHandler) {
        if (api == null) {
            return false;
        }
        return api.handleIntent(intent, wxAPIEventHandler);
    }
}
