/*
 * Stand-in for the outside statistics SDK's logger: debug lines go to the platform's log.
 */
package com.meizu.statsapp.v3.utils.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
