package com.meizu.flyme.find.util;

import android.app.Activity;

import flyme.support.v7.app.a;

/**
 * One-button alerts of the find screens.
 */
public class DialogHelper {

    /** Shows the message with one button that closes it; nothing is shown on a finishing screen. */
    public static void showDialog(Activity activity, int messageRes, int buttonRes) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        a dialog = new a.a_2(activity).m(buttonRes, null).c();
        dialog.setMessage(activity.getText(messageRes));
        dialog.show();
    }
}
