/*
 * Keeps three values in the private "sp_alarm" preferences file: the last alarm time, a count of
 * open-net operations and a first-running flag, each reading 0 or false until set. Callers reach
 * them through one lazily created shared instance and pass a Context on every call, so the file is
 * looked up again each time. resetCountIfDayPassed ties the time and the count together, zeroing
 * the count and restamping the time once per day-long window.
 */
package com.meizu.flyme.find.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public class AlarmPreferences {

    /**
     * Reassigned by every getter and setter, so it only holds the handle from the latest call.
     */
    private SharedPreferences prefs;

    private static AlarmPreferences instance;
    private AlarmPreferences() {}

    public static AlarmPreferences getInstance() {
        if (instance == null) {
            instance = new AlarmPreferences();
        }
        return instance;
    }

    public long getAlarmTime(Context ctx) {
        prefs = ctx.getSharedPreferences("sp_alarm", Context.MODE_PRIVATE);
        return prefs.getLong("sp_alarm_time", 0);
    }

    public int getOpenNetOperateCount(Context ctx) {
        prefs = ctx.getSharedPreferences("sp_alarm", Context.MODE_PRIVATE);
        return prefs.getInt("open_net_operate_count", 0);
    }

    public boolean isFirstRunning(Context ctx) {
        prefs = ctx.getSharedPreferences("sp_alarm", Context.MODE_PRIVATE);
        return prefs.getBoolean("is_first_running", false);
    }

    public synchronized void setFirstRunning(Context ctx, boolean isFirstRunning) {
        prefs = ctx.getSharedPreferences("sp_alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("is_first_running", isFirstRunning);
        edit.apply();
    }

    public synchronized void setAlarmTime(Context ctx, long value) {
        prefs = ctx.getSharedPreferences("sp_alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("sp_alarm_time", value);
        edit.apply();
    }

    public synchronized void setOpenNetOperateCount(Context ctx, int value) {
        prefs = ctx.getSharedPreferences("sp_alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("open_net_operate_count", value);
        edit.apply();
    }

    // Resets the operation count once a day has passed since the stored alarm time.
    public static void resetCountIfDayPassed(Context ctx) {
        // A time never set reads as 0, so the first call after install always passes the check
        // below and starts the window.
        long lastAlarmDate = getInstance().getAlarmTime(ctx);

        // The absolute difference also restarts the window when the stored time lies a day or more
        // ahead of the clock.
        if (Math.abs(System.currentTimeMillis() - lastAlarmDate) >= DateUtils.DAY_IN_MILLIS) {
            getInstance().setAlarmTime(ctx, System.currentTimeMillis());
            getInstance().setOpenNetOperateCount(ctx, 0);
        }
    }

}
