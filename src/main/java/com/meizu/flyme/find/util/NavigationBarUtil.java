package com.meizu.flyme.find.util;

import android.app.Activity;

/**
 * The navigation bar of the screen's window.
 */
public class NavigationBarUtil {

    public static boolean hasNavigationBar(Activity activity) {
        return getNavigationBarHeight(activity) > 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        return SystemBarInsets.getNavigationBarHeight(activity);
    }
}
