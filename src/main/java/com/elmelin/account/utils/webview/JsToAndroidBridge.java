/*
 * Matches the page's call by reflection against JsToAndroidHandler's public methods, then runs the
 * match on the main thread against the handler given at construction; argument values are always
 * strings or null.
 */
package com.elmelin.account.utils.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.elmelin.account.view.webhelper.JsToAndroidHandler;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import logging.Log2;
import web.bridge.JsBridgeMethod;
import web.bridge.ParamName;

/**
 * The object the page sees as "androidJs": androidJs.call(name, json) runs the handler method of
 * that name marked @JsBridgeMethod on the main thread, with each argument taken from the JSON
 * object under its @ParamName.
 */
public final class JsToAndroidBridge {
    private final JsToAndroidHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsToAndroidBridge(JsToAndroidHandler handler) {
        this.handler = handler;
    }

    /**
     * WebView calls this on a background thread of its own, so the handler method is posted to the
     * main looper rather than run here.
     */
    @JavascriptInterface
    public void call(String name, String json) {
        for (Method method : JsToAndroidHandler.class.getMethods()) {
            // Methods of this name that lack the annotation are passed over.
            if (method.getName().equals(name) && method.isAnnotationPresent(JsBridgeMethod.class)) {
                mainHandler.post(() -> invoke(method, json));
                return;
            }
        }
        Log2.error("JsToAndroidBridge", "no bridge method " + name);
    }

    private void invoke(Method method, String json) {
        try {
            // A null or empty json gives an empty object, so every parameter then receives null.
            JSONObject args = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
            Annotation[][] annotations = method.getParameterAnnotations();
            Object[] values = new Object[annotations.length];
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof ParamName) {
                        // A missing key gives null, as does a parameter without @ParamName; e.g.
                        // {"id":"7"} fills a parameter marked @ParamName("id") with "7".
                        values[i] = args.optString(((ParamName) annotation).value(), null);
                    }
                }
            }
            method.invoke(handler, values);
        } catch (Exception e) {
            // Bad JSON, a parameter that cannot take a String, or an exception from the handler
            // method all end here, logged and dropped.
            Log2.error("JsToAndroidBridge", "bridge call " + method.getName() + " failed, " + e);
        }
    }
}
