/*
 * Stand-in for the outside device-identifier SDK (OAID and its kin). Those ids come from the
 * phone's identifier service, a device part this machine lacks: the stand-in keeps the ids it is
 * given (put), none by default, as on a phone without that service. The Android id is the
 * platform's own.
 */
package com.fm.sdk.deviceid;

import android.content.Context;
import android.provider.Settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceId {

    private static final Map<String, String> IDS = new ConcurrentHashMap<>();

    private DeviceId() {
    }

    /** The stand-in's own: the phone's id of one kind ("oaid", "aaid", "vaid", "maid"); null removes it. */
    public static void put(String kind, String id) {
        if (id == null) {
            IDS.remove(kind);
        } else {
            IDS.put(kind, id);
        }
    }

    /** Nothing to connect to here: the ids are read on each call. */
    public static void init(Context context) {
    }

    public static String getOaid(Context context) {
        return IDS.getOrDefault("oaid", "");
    }

    public static String getAaid(Context context) {
        return IDS.getOrDefault("aaid", "");
    }

    public static String getVaid(Context context) {
        return IDS.getOrDefault("vaid", "");
    }

    public static String getMaid(Context context) {
        return IDS.getOrDefault("maid", "");
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
