/*
 * Calls a page-side initFromJava function by loading a javascript: URL whose arguments are the
 * given strings, joined by commas.
 */
package web.bridge;

import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
    public static void injectInit(WebView webView, String... parameters) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("javascript:").append(("initFromJava" + '('));
        // Parameters are inserted raw, so string values must carry their own quotes: ("'a'", "1")
        // gives javascript:initFromJava('a',1), and no parameters gives initFromJava().
        if (!(parameters.length == 0)) {
            for (int index = 0; index < parameters.length; ++index) {
                scriptBuilder.append(parameters[index]);
                if (index < parameters.length - 1) {
                    scriptBuilder.append(",");
                }
            }
        }
        scriptBuilder.append(")");
        webView.loadUrl(scriptBuilder.toString());
    }
}
