/*
 * Clears every key of the file named by Prefs.FILE in one apply(), after which Prefs.getString
 * returns null.
 */
package storage;

import android.content.Context;

/**
 * Wipes the stored session (every key of {@link Prefs}) on logout.
 */
public final class TokenStore {
    private TokenStore() {
    }

    public static void clear(Context context) {
        context.getApplicationContext().getSharedPreferences(Prefs.FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
