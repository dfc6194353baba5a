/*
 * Methods here can be called by page script through the bridge and are passed on to the hosting
 * WebActivity. They cover login, analytics events, the loading dialog, the title, a remember-me
 * result and the bind-phone result dialog. Each call fetches the activity again through
 * getWebActivity and drops the request if the activity is gone, finishing or destroyed. Malformed
 * JSON arguments throw JSONException back to the caller.
 */
package com.elmelin.account.view.webhelper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elmelin.account.view.BaseCompatActivity;
import com.elmelin.account.view.WebActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import analytics.Analytics;

import logging.Log2;

import org.json.JSONException;
import org.json.JSONObject;

import web.bridge.JsBridgeMethod;
import web.bridge.ParamName;

public final class JsToAndroidHandler {
    /**
     * Weak reference, so the bridge does not keep a closed activity in memory.
     */
    private final WeakReference<WebActivity> mWebActivityReference;
    private final String TAG = "JsToAndroidHandler";

    public JsToAndroidHandler(WebActivity webActivity) {
        mWebActivityReference = new WeakReference<>(webActivity);
    }

    private WebActivity getWebActivity() {
        WebActivity activity = mWebActivityReference.get();
        // Returns null when the activity has been collected or is being torn down; every caller
        // checks for null before using it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    @JsBridgeMethod
    public void callLogin(@ParamName("login") String login) throws JSONException {
        Log2.log(TAG, "callLogin");
        // The argument must be JSON object text; malformed input throws before the activity is
        // touched.
        JSONObject jsonObject = new JSONObject(login);
        // Only when both keys are present are the credentials handed back for another login; for
        // example {"phone":"x"} alone opens the login screen instead.
        if (jsonObject.has("phone") && jsonObject.has("password")) {
            String phone = jsonObject.getString("phone");
            String password = jsonObject.getString("password");
            WebActivity activity = getWebActivity();
            if (activity != null) {
                activity.setResultOKAndLoginAgain(phone, password);
            }
            return;
        }
        WebActivity activity = getWebActivity();
        if (activity != null) {
            BaseCompatActivity.openLogin(activity);
        }
    }

    @JsBridgeMethod
    public void usageEvent(@ParamName("pageName") String pageName, @ParamName("eventName") String eventName, @ParamName("eventData") String eventData) throws JSONException {
        Log2.log(TAG, "usageEvent, pageName: " + pageName + ", eventName:" + eventName + ", eventData:" + eventData);
        // Events without a page or an event name are dropped silently.
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventName)) {
            return;
        }
        if (TextUtils.isEmpty(eventData)) {
            Analytics.trackEvent(eventName, pageName);
        } else {
            Map<String, String> extMap = new HashMap<>();
            // eventData must be a JSON object; each value is stored as a string, so {"count":3}
            // gives "3".
            JSONObject jsonObject = new JSONObject(eventData);
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                extMap.put(key, value);
            }
            Analytics.trackEventWithData(eventName, pageName, extMap);
        }
    }

    @JsBridgeMethod
    public void startLoading(@ParamName("mes") String mes) {
        Log2.log(TAG, "startLoading, msg: " + mes);
        WebActivity activity = getWebActivity();
        if (activity != null) {
            // The script's message text is used for the dialog.
            activity.showLoadingDialog(mes);
        }
    }

    @JsBridgeMethod
    public void stopLoading() {
        Log2.log(TAG, "stopLoading");
        WebActivity activity = getWebActivity();
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    @JsBridgeMethod
    public void setTitle(@ParamName("title") String title) {
        Log2.log(TAG, "setTitle, title: " + title);
        Activity activity = getWebActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    @JsBridgeMethod
    public void rememberMeFromJs(@ParamName("remember_me") String rememberMe) {
        Log2.log(TAG, "rememberMeFromJs");
        // A null or empty value is ignored; the activity is fetched again before delivery because
        // it may have been torn down since the first check.
        if (getWebActivity() != null && !TextUtils.isEmpty(rememberMe)) {
            Intent intent = new Intent();
            intent.putExtra("remember_me", rememberMe);
            BaseCompatActivity activity = getWebActivity();
            if (activity != null) {
                activity.deliverResult(intent);
            }
        }
    }


    @JsBridgeMethod
    public void finishFromJs() {
        Log2.log(TAG, "finishFromJs");
        WebActivity activity = getWebActivity();
        if (activity != null) {
            // Shows the bind-phone result dialog; this method does not finish the activity itself.
            activity.showBindPhoneResultDialog();
        }
    }

}
