/*
 * Not an activity itself: the private constructor leaves the static start as its only use, and the
 * page address and title travel as the url and title extras.
 */
package com.meizu.flyme.find.ui;

import android.app.Activity;
import android.content.Intent;

import com.elmelin.account.view.WebActivity;

/**
 * Opens a web page of the app (the privacy policy) in the account module's web screen.
 */
public final class WebViewActivity {
    private WebViewActivity() {
    }

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
