/*
 * Stores and reads whether the permission agreement was accepted, as a boolean in the private
 * "setting" preferences that reads false until set.
 */
package com.meizu.flyme.find.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionSettings {
    public static boolean isPermissionGranted(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("permission_argument_ok", false);
    }

    public static void setPermissionGranted(Context context, boolean granted) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("permission_argument_ok", granted);
        // apply writes to disk in the background, but the in-memory value is seen by
        // isPermissionGranted at once.
        editor.apply();
    }
}
