/*
 * Stand-in for the outside library's loading spinner: a ProgressBar whose d() starts and f() stops
 * the animation.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void d() {
        setIndeterminate(true);
    }

    public void f() {
        setIndeterminate(false);
    }
}
