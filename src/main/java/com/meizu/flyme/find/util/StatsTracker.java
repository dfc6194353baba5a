package com.meizu.flyme.find.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Usage statistics: page start and stop, events and values. Each record goes to the log under
 * the tag "StatsTracker"; nothing reads a result.
 */
public class StatsTracker {
    private static final String TAG = "StatsTracker";
    private static StatsTracker instance;

    public static synchronized StatsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatsTracker();
        }
        return instance;
    }

    public void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public void onPageStop(String page) {
        Log.d(TAG, "page stop " + page);
    }

    public void trackInstanceEvent(String event, Map<String, String> params) {
        Log.d(TAG, "event " + event + " " + params);
    }

    public void trackInstanceValue(String event, String value) {
        Log.d(TAG, "event " + event + " " + value);
    }

    public static void trackEventWithMap(Context context, String event, Map<String, String> params) {
        getInstance(context).trackInstanceEvent(event, params);
    }
}
