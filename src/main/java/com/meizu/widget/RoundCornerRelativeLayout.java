/*
 * Clips its children to a rounded rectangle with one radius for the top corners and another for
 * the bottom corners. onSizeChanged rebuilds clipPath whenever the size changes, and dispatchDraw
 * applies it on every frame, so child drawing never spills past the rounded edge.
 */
package com.meizu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meizu.flyme.find.AttrIds;

/**
 * 圆角Layout
 */
public class RoundCornerRelativeLayout extends RelativeLayout {

    private Path clipPath = new Path();
    private RectF bounds = new RectF();

    private float topRadius;
    private float bottomRadius;

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.roundCornerRelativeLayoutAttrs);
        // The defaults are 0 for the bottom and 80 for the top, so only the top corners are
        // rounded unless the XML sets both radii.
        bottomRadius = ta.getDimension(0, 0);
        topRadius = ta.getDimension(1, 80);
        ta.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore confine the clip to the children's drawing, so it does not affect
        // anything drawn after dispatchDraw returns.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(0, 0, w, h);

        // Each corner takes an x and y pair, in the order top-left, top-right, bottom-right,
        // bottom-left.
        float[] radii = new float[]{
                topRadius, topRadius,
                topRadius, topRadius,
                bottomRadius, bottomRadius,
                bottomRadius, bottomRadius
        };

        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

}
