/*
 * Wraps one private preferences file, opened through the application context so that any Context
 * reaches the same file. Writes use apply(), so they return before the data reaches disk.
 * getString returns null for a missing key.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account module's stored session: access token, phone, remember-me value, WeChat union id
 * and the user status, in one preferences file.
 */
public final class Prefs {
    /**
     * TokenStore opens this same file name, so its clear() wipes every key written here.
     */
    static final String FILE = "account";
    static final String KEY_STATUS = "user_status";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** The user status that the remember-me login reports. */
    public static void putInt(Context context, int value) {
        // The key is fixed, so this method only ever writes the status.
        prefs(context).edit().putInt(KEY_STATUS, value).apply();
    }
}
