package com.meizu.flyme.find.util;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether this phone is locked. While it is, the screens swallow every touch.
 */
public class LockUtil {

    /** Nothing to set up: each check reads the keyguard's state anew. */
    public static void init() {
    }

    public static boolean isLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
