package com.meizu.flyme.find.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * One-button alerts of the find screens.
 */
public class DialogHelper {

    /** Shows the message with one button that closes it; nothing is shown on a finishing screen. */
    public static void showDialog(Activity activity, int messageRes, int buttonRes) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton(buttonRes, null).create();
        dialog.setMessage(activity.getText(messageRes));
        dialog.show();
    }
}
