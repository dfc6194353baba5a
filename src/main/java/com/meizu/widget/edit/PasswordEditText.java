/*
 * Edit text whose right compound drawable toggles between plain and masked display.
 * setCompoundDrawables keeps the latest non-null right drawable. On finger-up inside that
 * drawable's area, onTouchEvent flips passwordHidden, swaps the transformation method, sets the
 * activated state to match, moves the caret to the end and rewrites the event as a cancel before
 * passing it to the base class. Nothing toggles while the field is empty.
 */
package com.meizu.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 点击右侧图标可切换明文/密文显示的密码输入框
 */
public class PasswordEditText extends AppCompatEditText {

    private Drawable rightDrawable;
    private Rect drawableBounds;
    /**
     * Starts true, matching the masked state the toggle assumes on the first tap.
     */
    private boolean passwordHidden = true;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * -1 means not yet read; it is read once, the first time the parent is a View, and then
     * reused.
     */
    private int parentPaddingRight = -1;

    private void cacheParentPadding() {
        if (parentPaddingRight >= 0) {
            return;
        }
        ViewParent parent = getParent();
        if (parent instanceof View) {
            parentPaddingRight = ((View) parent).getPaddingRight();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean notEmpty = getText().length() > 0;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (null != rightDrawable) {
                drawableBounds = rightDrawable.getBounds();
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                cacheParentPadding();
                // Example: with getRight 500, a drawable 48 wide, right padding 16 and parent
                // padding 0, the hit band is x from 436 to 484, within the vertical padding.
                if (notEmpty && x >= (getRight() - drawableBounds.width() - getPaddingRight() - parentPaddingRight)
                        && x <= (getRight() - getPaddingRight() - parentPaddingRight)
                        && y >= getPaddingTop()
                        && y <= (getHeight() - getPaddingBottom())) {
                    if (passwordHidden) {
                        // Activated mirrors the visible state, so a state-list icon can show which
                        // mode is on.
                        setActivated(true);
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        maskPassword();
                    }
                    passwordHidden = !passwordHidden;
                    Editable text = getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        // The caret goes to the end after the swap, so typing continues after the
                        // last character.
                        Selection.setSelection(spanText, text.length());
                    }
                    // Turning the up into a cancel ends the gesture in the base class without it
                    // being handled as a tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void maskPassword() {
        setActivated(false);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable leaves the stored one in place, so the hit area keeps using the
        // last icon's bounds.
        if (right != null) {
            rightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void finalize() throws Throwable {
        rightDrawable = null;
        drawableBounds = null;
        super.finalize();
    }
}
