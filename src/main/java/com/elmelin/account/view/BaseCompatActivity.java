/*
 * The static helpers act on any activity passed in, while finishWithResult and deliverResult act
 * on this one and do the same thing.
 */
package com.elmelin.account.view;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import account.login.AccountNavigator;

/**
 * Base of the account module's screens, with the ways they close: with a result for the screen
 * that started them, or by opening the login screen.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    /** Closes the page as done. */
    public static void finishPage(Activity activity) {
        // Only RESULT_OK goes back, with no data intent.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /** Opens the password login screen. */
    public static void openLogin(Activity activity) {
        // The current page stays open under the login screen.
        activity.startActivity(AccountNavigator.createPasswordLoginIntent(activity));
    }

    /** Closes the screen with RESULT_OK and the data, if any, for the screen that started it. */
    public final void finishWithResult(Intent data) {
        // data may be null; the result is then RESULT_OK alone.
        setResult(RESULT_OK, data);
        finish();
    }

    public final void deliverResult(Intent data) {
        finishWithResult(data);
    }
}
