/*
 * Links a WebView's page lifecycle to its WebActivity. A loading dialog appears when a page starts
 * and is hidden when it finishes, right after device info is sent to the page; SSL errors go to an
 * activity dialog.
 */
package account.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmelin.account.view.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebActivityClient extends WebViewClient {
    public final WebActivity activity;

    public WebActivityClient(WebActivity webActivity) {
        super();
        activity = webActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Device info is sent only after the page has finished loading, and before the loading
        // dialog is hidden.
        activity.sendDeviceInfoToWeb();
        activity.dismissLoadingDialog();
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        activity.showLoadingDialog(null);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
        Intrinsics.checkNotNullParameter(sslError, "error");
        // The superclass method is not called, so the load is neither cancelled nor continued
        // here; that decision rests with the handler passed to the activity.
        this.activity.showSslErrorDialog(sslErrorHandler);
    }
}
