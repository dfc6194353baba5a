/*
 * Stand-in for the outside library's unit helper: dp to pixels.
 */
package com.meizu.common.util;

import android.content.Context;

public final class h_2 {

    private h_2() {
    }

    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
