/*
 * A frame layout that shrinks itself to pressedScale when touched and grows back to normalScale on
 * release, on cancel, or once the finger drags outside its bounds. dispatchTouchEvent runs the
 * press-down animation on ACTION_DOWN and sends every release path through animateRelease.
 * touchDownTime and touchOutside carry state from one event of a gesture to the next, so the
 * release plays once per gesture and waits until the shrink has finished. After this handling,
 * events go on to the normal dispatch unless the layout is disabled.
 */
package com.elmelin.account.view.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

public class PressAnimLayout extends FrameLayout {

    /**
     * Size saved by onSizeChanged, used by the move handler as the bounds of the view in its own
     * coordinates.
     */
    public int viewWidth;
    public int viewHeight;

    public float normalScale = 1f;
    /**
     * Scale used on both axes while pressed; with the default centre pivot, a 200 px wide view
     * becomes 190 px wide, losing 5 px on each side.
     */
    public float pressedScale = 0.95f;

    public ObjectAnimator pressDownAnimator;
    public ObjectAnimator pressUpAnimator;
    public TimeInterpolator interpolator;

    public long touchDownTime;
    /**
     * Set when the finger leaves the bounds, so UP or CANCEL does not play the release a second
     * time; cleared when each gesture ends.
     */
    public boolean touchOutside = false;

    public PressAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInterpolator();
    }

    public final void initInterpolator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cubic Bezier ease curve on API 21 and later; older versions use the built-in
            // accelerate-decelerate curve.
            interpolator = new PathInterpolator(0.33f, 0, 0.33f, 1);
        } else {
            interpolator = new AccelerateDecelerateInterpolator();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are updated, so they show the same enabled state as the layout.
        for (int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setEnabled(enabled);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning true consumes the whole gesture while disabled, so children get no touches
            // and no animation runs.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                event.getX();
                event.getY();
                // Holders are rebuilt on every press so changes to the scale fields apply to the
                // next touch, while the animator is created once and reused.
                PropertyValuesHolder holderSx = PropertyValuesHolder.ofFloat(SCALE_X, normalScale, pressedScale);
                PropertyValuesHolder holderSy = PropertyValuesHolder.ofFloat(SCALE_Y, normalScale, pressedScale);

                if (pressDownAnimator == null) {
                    pressDownAnimator = ObjectAnimator.ofPropertyValuesHolder(PressAnimLayout.this, holderSx, holderSy);
                    pressDownAnimator.setInterpolator(interpolator);
                    pressDownAnimator.setDuration(128L);
                } else {
                    pressDownAnimator.setValues(holderSx, holderSy);
                }
                // A release still waiting for its delay would scale the view back under the finger.
                if (pressUpAnimator != null) {
                    pressUpAnimator.cancel();
                }
                pressDownAnimator.start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchOutside) {
                    float mx = event.getX();
                    float my = event.getY();
                    // Coordinates are local to this view; in a 100x50 view a move to (120, 20)
                    // counts as outside because 120 > 100.
                    if (mx < 0f || mx > 0f + viewWidth ||
                            my < 0f || my > viewHeight) {
                        touchOutside = true;
                    }
                    if (touchOutside) {
                        animateRelease();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // fallthrough
            case MotionEvent.ACTION_CANCEL:
                if (!touchOutside) {
                    animateRelease();
                }
                // Reset here so the next gesture starts out inside.
                touchOutside = false;
                break;
        }
        // Events are still passed on, so children and click listeners work as usual.
        return super.dispatchTouchEvent(event);
    }

    public final void animateRelease() {
        long interval = System.currentTimeMillis() - touchDownTime;
        PropertyValuesHolder holderSx = PropertyValuesHolder.ofFloat(SCALE_X, pressedScale, normalScale);
        PropertyValuesHolder holderSy = PropertyValuesHolder.ofFloat(SCALE_Y, pressedScale, normalScale);
        if (pressUpAnimator == null) {
            pressUpAnimator = ObjectAnimator.ofPropertyValuesHolder(PressAnimLayout.this, holderSx, holderSy);
            pressUpAnimator.setInterpolator(interpolator);
            // Release takes 352 ms, nearly three times the 128 ms press.
            pressUpAnimator.setDuration(352L);
        } else {
            pressUpAnimator.setValues(holderSx, holderSy);
        }
        // let the 128 ms press-down animation finish before scaling back up
        if (interval < 128L) {
            // Example: a release 40 ms after the press gets an 88 ms delay, so growth starts as
            // the shrink ends; a release at 200 ms starts at once.
            pressUpAnimator.setStartDelay(128L - interval);
        } else {
            // The reused animator would otherwise keep a delay from an earlier quick tap.
            pressUpAnimator.setStartDelay(0L);
        }
        pressUpAnimator.start();
    }
}
