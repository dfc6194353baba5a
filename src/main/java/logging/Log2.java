package logging;

import android.util.Log;

/**
 * The account module's log: messages go to logcat under the caller's tag. logLevel is the lowest
 * android.util.Log priority that is written.
 */
public final class Log2 {
    public static int logLevel = Log.DEBUG;

    private Log2() {
    }

    public static void log(String tag, String message) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
    }
}
