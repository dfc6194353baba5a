/*
 * The animator's value runs from 0 to 1 and back and sets the dot's share of the horizontal
 * travel; each update redraws. Nothing animates until start is called.
 */
package com.elmelin.account.view.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading dialog's animation: a dot that swims from side to side while started.
 */
public class SwimmingAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float position;

    public SwimmingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1F7FFB);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with INFINITE repeats makes each pass take 1000 ms, left to right and then back.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // Example: a 200 x 40 view gives radius 20, so the centre moves from x 20 to 180; at
        // position 0.5 it sits at 100.
        canvas.drawCircle(radius + position * (getWidth() - 2 * radius), radius, radius, paint);
    }
}
