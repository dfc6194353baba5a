package com.meizu.flyme.find.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Window style of the screens: with lightBars, the status bar gets dark icons, for the light
 * screens below it.
 */
public class WindowStyleUtil {

    public static void apply(Window window, boolean lightBars) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightBars) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
