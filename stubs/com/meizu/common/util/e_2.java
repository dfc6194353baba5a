/*
 * Stand-in for the outside library's window-bar helper: sets the navigation bar's colour.
 */
package com.meizu.common.util;

import android.view.Window;

public final class e_2 {

    private e_2() {
    }

    public static void b(Window window, int color) {
        window.setNavigationBarColor(color);
    }
}
