/*
 * Lays out two chosen children of a horizontal LinearLayout so that one keeps its natural width
 * and the other shrinks to fit the space that is left. The two child ids come from XML attributes
 * read in parseAttributes. onFinishInflate turns them into views, and onMeasure then works on
 * those views. If either view is missing or the orientation is not horizontal, measuring falls
 * back to the plain LinearLayout pass. Otherwise both children are measured first, the normal pass
 * sizes the layout, and both are measured again with exact specs when their combined widths
 * overflow.
 */
package com.meizu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meizu.flyme.find.AttrIds;

public class FittedFixedViewLayout extends LinearLayout {

    private View fittedView;
    private View fixedView;
    private int fittedViewId;
    private int fixedViewId;

    public FittedFixedViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    public FittedFixedViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.fittedFixedViewLayoutAttrs);
        // A missing attribute yields -1, which fails the positive-id check in onFinishInflate, so
        // both views stay null and onMeasure keeps the default behaviour.
        fittedViewId = ta.getResourceId(0, -1);
        fixedViewId = ta.getResourceId(1, -1);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (fittedViewId > 0 && fixedViewId > 0) {
            fittedView = findViewById(fittedViewId);
            fixedView = findViewById(fixedViewId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() != LinearLayout.HORIZONTAL ||
                fittedView == null || fixedView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        measureChild(fittedView, widthMeasureSpec, heightMeasureSpec);
        measureChild(fixedView, widthMeasureSpec, heightMeasureSpec);

        int fittedMeasuredWidth = fittedView.getMeasuredWidth();
        int fixedMeasuredWidth = fixedView.getMeasuredWidth();
        // The children's sizes are captured before super.onMeasure, because that pass measures the
        // children again and may change them.
        int fixedViewMeasuredHeight = fixedView.getMeasuredHeight();
        int fittedViewMeasuredHeight = fittedView.getMeasuredHeight();

        // This sets the layout's own measured width, which is read below; the later child
        // re-measures do not change it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        MarginLayoutParams fittedViewLp = (MarginLayoutParams)fittedView.getLayoutParams();
        MarginLayoutParams fixedViewLp = (MarginLayoutParams)fixedView.getLayoutParams();
        int fittedMarginWidth = fittedViewLp.leftMargin + fittedViewLp.rightMargin;
        int fixedMarginWidth = fixedViewLp.leftMargin + fixedViewLp.rightMargin;
        int layoutMeasuredWidth = getMeasuredWidth();
        // Example: layout 300, fixed view 120 plus 10 margin, fitted view 200 plus 10 margin gives
        // 340, which is more than 300. The fitted view then gets 300 - 120 - 10 - 10 = 160.
        if (fittedMeasuredWidth + fittedMarginWidth + fixedMeasuredWidth + fixedMarginWidth > layoutMeasuredWidth) {
            // Clamped at 0 so the spec is never negative when the fixed view and the margins alone
            // exceed the layout width.
            int widthWithMargins = Math.max(layoutMeasuredWidth - fixedMeasuredWidth - fixedMarginWidth -
                    fittedMarginWidth, 0);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthWithMargins, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fittedViewMeasuredHeight, MeasureSpec.EXACTLY);
            // fittedViewMeasure
            fittedView.measure(widthMeasureSpec, heightMeasureSpec);

            // fixedViewMeasure
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedMeasuredWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedViewMeasuredHeight, MeasureSpec.EXACTLY);
            fixedView.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
