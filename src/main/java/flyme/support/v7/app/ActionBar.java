/*
 * Abstract action bar API that concrete action bars implement: title, subtitle, display options,
 * visibility, navigation mode, height and background are left abstract, while a few hooks have
 * do-nothing defaults. Two hooks forward to abstract methods: a navigation-mode change calls
 * refresh() and a position change calls dismissPopups(). Nested listener interfaces, an abstract
 * Tab and a gravity-carrying LayoutParams complete the API.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import flyme.support.v7.res.ActionBarStyleable;
import flyme.support.v7.view.ActionMode;

public abstract class ActionBar {
   
    public abstract void setTitle(CharSequence title);

    public abstract void setDisplayShowTitleEnabled(boolean showTitle);

    public abstract void setDisplayShowHomeEnabled(boolean showHome);

    public abstract void setDisplayUseLogoEnabled(boolean useLogo);

    public abstract void setDisplayShowCustomEnabled(boolean showCustom);

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
  
    public abstract void setHomeButtonEnabled(boolean enabled);

    /**
     * Empty default, so the indicator only changes in subclasses that override this.
     */
    public void setHomeAsUpIndicator(int resId) {
    }

  
    public abstract void setShowHideAnimationEnabled(boolean enabled);

   
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void hide();

   
    public interface OnMenuVisibilityListener {
        public void onMenuVisibilityChanged(boolean isVisible);
    }

    /**
     * The position argument is ignored; the subclass's refresh() decides what is redrawn for the
     * new mode.
     */
    public void onNavigationModeChanged(int position) {
        refresh();
    }

    /**
     * The position is ignored; any open popups are closed whenever the position changes.
     */
    public void onPositionChanged(int position) {
        dismissPopups();
    }

    public abstract void dismissPopups();

    public interface LifecycleListener {

        public void onPause();

        public void onResume();

        public void onStart();
 
        public void onStop();
    }


    /**
     * Returning false reports the shortcut as not consumed, so default action bars handle no key
     * shortcuts.
     */
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

   
    public boolean hasExpandedActionView() {
        return false;
    }

    /**
     * Package-private no-op teardown hook for subclasses in this package.
     */
    void onDestroy() {
    }

  
    public abstract Context getThemedContext();

    public abstract void setBackgroundDrawable(Drawable d);
    
    public abstract int getHeight();

    public interface Tag {
    }

    public interface OnTagListener {
        void onTag(int position, Tag tag);
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    public static abstract class Tab {

        public abstract CharSequence getContentDescription();

        public abstract View getCustomView();

        public abstract Drawable getIcon();

        public abstract int getCount();

        public abstract int getFlags();

        public abstract int getPosition();

        public abstract int getTabId();

        public abstract CharSequence getTitle();

        public abstract ColorStateList getTextColors();

        public abstract boolean isSelected();

        public abstract void select();

        public abstract void setVisible(boolean visible);

        public abstract void setIconRes(int iconRes);

        public abstract void setPadding(int tabWidth, int horizontalPadding);
    }

    /**
     * Margin layout params with an added gravity that positions a custom view inside the action
     * bar.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Gravity for the view associated with these LayoutParams.
         *
         * @see android.view.Gravity
         */
        public int gravity = Gravity.NO_GRAVITY;

        /**
         * Gravity comes from the ActionBarLayout styled attributes and falls back to NO_GRAVITY
         * when the attribute is absent; the TypedArray is recycled once read.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray a = context.obtainStyledAttributes(attrs, ActionBarStyleable.ActionBarLayout);
            gravity = a.getInt(ActionBarStyleable.layoutGravity, Gravity.NO_GRAVITY);
            a.recycle();

        }

        /**
         * Unlike the field default, views built in code start at START | CENTER_VERTICAL.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
            this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        /**
         * Copies the margins through super and the gravity explicitly.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        /**
         * A generic source has no gravity, so the field default NO_GRAVITY is kept.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Returns null unless overridden, so the base class starts no action mode.
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    public abstract void refresh();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setNavigationMode(int navigationMode);

}
