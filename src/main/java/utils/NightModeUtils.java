/*
 * Sets a night mode for one activity through its AppCompat delegate, which leaves the app-wide
 * default alone. An activity that isn't an AppCompatActivity is left unchanged.
 */
package utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the light (1) or night (2) mode to an account screen, as AppCompatDelegate's
 * MODE_NIGHT_NO and MODE_NIGHT_YES.
 */
public final class NightModeUtils {
    private NightModeUtils() {
    }

    public static void applyNightMode(Activity activity, int mode) {
        // Only MODE_NIGHT_YES (2) turns night on. Any other value, such as 1 or -1, becomes
        // MODE_NIGHT_NO.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().setLocalNightMode(
                    mode == AppCompatDelegate.MODE_NIGHT_YES ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
