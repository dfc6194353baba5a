/*
 * Turns epoch-millisecond timestamps into short local-time strings whose detail shrinks the
 * further back the time lies, and works out how long a ticking "ago" label can wait before
 * refreshing. formatSmartTime and formatSmartDate share a static cache of today's Time and its
 * day-start millis, rebuilt once the clock leaves that 24-hour window. Each then picks a format
 * resource by comparing year, day-of-year and weekday of the given time with today.
 */
package com.meizu.flyme.find.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.fm.find.sony.R;

public class TimeFormatter {

    // used for caching current day's start time, we don't need calculate it again and again.
    private static Time cachedToday;
    /**
     * Found by subtracting the hour, minute and second of cachedToday from the moment it was set;
     * set at 14:30:15, it lies 14h 30m 15s earlier, with milliseconds left in.
     */
    private static long cachedDayStart;

    public static String formatSmartTime(Context context, long when) {
        Time then = new Time();
        then.set(when);
        Long now = System.currentTimeMillis();
        // The cache is reused only while now lies in [cachedDayStart, cachedDayStart + one day).
        boolean valid = cachedToday != null && now >= cachedDayStart && now <
                (cachedDayStart + DateUtils.DAY_IN_MILLIS);
        Time today;
        if (valid) {
            today = cachedToday;
        } else {
            today = new Time();
            today.set(now);
            cachedToday = today;
            cachedDayStart = now - today.hour * DateUtils.HOUR_IN_MILLIS
                    - today.minute * DateUtils.MINUTE_IN_MILLIS - today.second * DateUtils.SECOND_IN_MILLIS;
        }
        int julianDay = today.yearDay;
        // Time.weekDay is 0 on Sunday, so the week starts on Sunday: yearDay 100 with weekDay 3
        // gives firstDay 97. Early in January this can go below 0 and then matches no earlier day.
        int firstDay = julianDay - today.weekDay;

        // pastYear holds for any time in the current year, later days included, which then get the
        // full year format; a time in a later year matches nothing and null is returned.
        boolean pastYear = then.year <= today.year;
        boolean pastDay = today.year == then.year && then.yearDay <= today.yearDay;
        boolean inToday = pastDay && then.yearDay == today.yearDay;
        // With firstDay 97 and today 100, yearDay 98 is in the current week, while 95 falls
        // through to the month-day-time format.
        boolean inCurWeek = pastDay && then.yearDay >= firstDay && then.yearDay < today.yearDay;

        Resources res = context.getResources();
        if (inToday) {
            return then.format(res.getString(R.string.hour_minute));
        } else if (inCurWeek) {
            return then.format(res.getString(R.string.week_hour_minute));
        } else if (pastDay) {
            return then.format(res.getString(R.string.month_day_hour_minute));
        } else if (pastYear) {
            return then.format(res.getString(R.string.year_month_day_hour_minute));
        }
        return null;
    }

    public static String formatSmartDate(Context context, long when) {
        Time then = new Time();
        then.set(when);
        Long now = System.currentTimeMillis();
        boolean valid = cachedToday != null && now >= cachedDayStart && now <
                (cachedDayStart + DateUtils.DAY_IN_MILLIS);
        Time today;
        if (valid) {
            today = cachedToday;
        } else {
            today = new Time();
            today.set(now);
            cachedToday = today;
            cachedDayStart = now - today.hour * DateUtils.HOUR_IN_MILLIS
                    - today.minute * DateUtils.MINUTE_IN_MILLIS - today.second * DateUtils.SECOND_IN_MILLIS;
        }
        int julianDay = today.yearDay;
        int firstDay = julianDay - today.weekDay;
        int thatJulianDay = then.yearDay;

        boolean pastYear = then.year <= today.year;
        boolean pastDay = today.year == then.year && thatJulianDay <= julianDay;
        boolean inToday = pastDay && thatJulianDay == julianDay;
        boolean inCurWeek = pastDay && thatJulianDay >= firstDay && thatJulianDay < julianDay;
        // Covers 1 to 13 days back within this year; since the week check comes first, it only
        // catches days before this week's Sunday. With today 100 and firstDay 97, yearDay 95 gives
        // 5 and the month-day-time format, while 80 gives 20 and the plain month-day format.
        boolean inCurMonth = pastDay  && julianDay - thatJulianDay > 0 && julianDay -
                thatJulianDay < 14;

        Resources res = context.getResources();
        if (inToday) {
            return then.format(res.getString(R.string.hour_minute));
        } else if (inCurWeek) {
            return then.format(res.getString(R.string.week_hour_minute));
        } else if (inCurMonth) {
            return then.format(res.getString(R.string.month_day_hour_minute));
        } else if (pastDay) {
            return then.format(res.getString(R.string.month_day));
        } else if (pastYear) {
            return then.format(res.getString(R.string.year_month_day));
        }
        return null;
    }

    public static long getRefreshDelay(long when) {
        long now = System.currentTimeMillis();
        long delta = now - when;
        // A time under a minute old, or one in the future, is refreshed every second. Example:
        // 125000 ms ago gives 60000 - 5000 = 55000 ms.
        if (delta < DateUtils.MINUTE_IN_MILLIS) {
            return DateUtils.SECOND_IN_MILLIS;
        } else {
            // Until the next whole minute since the fix, when the "N ago" text changes.
            return DateUtils.MINUTE_IN_MILLIS - delta % DateUtils.MINUTE_IN_MILLIS;
        }
    }

    public static String formatTimeAgo(Context context, long timeMs) {
        long deltaMs = System.currentTimeMillis() - timeMs;
        // A time in the future yields an empty string.
        if (deltaMs < 0) return "";
        // Each unit is taken modulo the next larger one, and only the largest nonzero unit is
        // shown: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second and shows the day form; under
        // one second shows the seconds form with 0.
        int deltaSeconds = (int) ((deltaMs % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS);
        int deltaMinutes = (int) ((deltaMs % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
        int deltaHours = (int) ((deltaMs % DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS);
        int deltaDays = (int) (deltaMs / DateUtils.DAY_IN_MILLIS);
        Resources res = context.getResources();
        if (deltaDays > 0) {
            return res.getQuantityString(R.plurals.dayN_ago, deltaDays, deltaDays);
        } else if (deltaHours > 0) {
            return res.getQuantityString(R.plurals.hourN_ago, deltaHours, deltaHours);
        } else if (deltaMinutes > 0) {
            return res.getQuantityString(R.plurals.minuteN_ago, deltaMinutes, deltaMinutes);
        } else {
            return res.getQuantityString(R.plurals.secondN_ago, deltaSeconds, deltaSeconds);
        }
    }
}
