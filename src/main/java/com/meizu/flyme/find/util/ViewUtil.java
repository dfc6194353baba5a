package com.meizu.flyme.find.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /** Enables or disables the view and everything inside it. */
    public static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
