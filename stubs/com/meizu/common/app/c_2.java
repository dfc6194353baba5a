/*
 * Stand-in for the outside library's waiting dialog: shows a progress dialog with the title and
 * message, like ProgressDialog.show.
 */
package com.meizu.common.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    public static Dialog c(Context context, CharSequence title, CharSequence message) {
        return ProgressDialog.show(context, title, message);
    }
}
