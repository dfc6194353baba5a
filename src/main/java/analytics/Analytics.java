/*
 * Every entry point ends in track, which writes one debug log line. trackEvent and logEvent are
 * the same call without data.
 */
package analytics;

import android.util.Log;

import java.util.Map;

/**
 * Usage events of the account screens (event name, page, optional data). Each event goes to the
 * log under the tag "Analytics"; nothing reads a result.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void track(String event, String page, Map<String, String> data) {
        // Example: track("login", "home", null) logs "event login page home". A map adds a space
        // and its toString.
        Log.d(TAG, "event " + event + " page " + page + (data == null ? "" : " " + data));
    }

    public static void trackEvent(String event, String page) {
        track(event, page, null);
    }

    public static void logEvent(String event, String page) {
        track(event, page, null);
    }

    public static void trackEventWithData(String event, String page, Map<String, String> data) {
        track(event, page, data);
    }
}
