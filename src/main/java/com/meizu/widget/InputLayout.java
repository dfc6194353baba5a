/*
 * Detects the soft keyboard by comparing the window's visible display frame with the display
 * height on every global layout pass. It reports changes through KeyboardListener. The constructor
 * registers the listener, and keyBoardVisible holds the last state so callbacks fire only on a
 * change. The context must be an Activity, because onGlobalLayout casts it to one.
 */
package com.meizu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {

    private KeyboardListener keyBoardListener;
    private boolean keyBoardVisible = false;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        observeKeyboard();
    }

    /**
     * Each call adds one more layout listener, and all of them share keyBoardVisible.
     */
    public void observeKeyboard() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private int screenHeight = 0;

            public int getScreenHeight() {
                // The display height is cached after the first positive read, so later layout
                // passes skip the WindowManager lookup.
                if (screenHeight > 0) {
                    return screenHeight;
                }

                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                screenHeight = height;
                return height;
            }

            public void onGlobalLayout() {
                Rect r = new Rect();
                ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int visibleHeight = (r.bottom - r.top);
                int screenHeight = getScreenHeight();
                int diff = Math.abs(screenHeight - visibleHeight);
                // The keyboard counts as shown when the hidden part is more than a third of the
                // screen. Example: screen 1920, visible 1100 gives a difference of 820, which is
                // more than 640, so it is shown.
                boolean visible = diff > screenHeight / 3;

                if (keyBoardVisible != visible) {
                    keyBoardVisible = visible;
                    if (!keyBoardVisible && keyBoardListener != null) {
                        keyBoardListener.onKeyboardHidden();
                    }
                    if (keyBoardVisible && keyBoardListener != null) {
                        keyBoardListener.onKeyboardShown();
                    }
                }
            }
        });
    }

    public void setKeyBoardListener(KeyboardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    public interface KeyboardListener {
        public void onKeyboardShown();

        public void onKeyboardHidden();
    }
}
