/*
 * Stand-in for the outside library's device-feature checks: a plain device has neither the
 * feature nor a split action bar.
 */
package com.meizu.common.util;

import android.content.Context;

public final class a {

    private a() {
    }

    public static boolean c() {
        return false;
    }

    public static boolean e(Context context) {
        return false;
    }
}
