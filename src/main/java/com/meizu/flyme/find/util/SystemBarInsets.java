/*
 * Caches the status and navigation bar heights and uses them to pad views. Each height is asked of
 * SystemBarUtils once, on first use, and kept in a static field.
 */
package com.meizu.flyme.find.util;

import android.content.Context;
import android.view.ViewGroup;

import lib.support.widget.util.SystemBarUtils;

public class SystemBarInsets {
    /**
     * -1 marks a height not yet measured; any value of 0 or more is kept for the life of the
     * process.
     */
    private static int statusBarHeight = -1;
    private static int navigationBarHeight = -1;

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight < 0) {
            statusBarHeight = SystemBarUtils.getStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight < 0) {
            navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
        }
        return navigationBarHeight;
    }

    public static int getBarsHeight(Context context) {
        return getStatusBarHeight(context) + getNavigationBarHeight(context);
    }

    public static void applyTopPadding(Context context, ViewGroup panel) {
        // The status bar height is added to the existing top padding, so calling this twice on one
        // panel adds it twice; turning off clip-to-padding lets children draw into the padded
        // area.
        panel.setClipToPadding(false);
        panel.setPadding(
                panel.getPaddingLeft(),
                panel.getPaddingTop() + SystemBarInsets.getStatusBarHeight(context),
                panel.getPaddingRight(),
                panel.getPaddingBottom());
    }
}
