/*
 * Stand-in: the concrete action bar behind the project's own flyme.support.v7.app.ActionBar, handing
 * each call on to the androidx appcompat action bar of the window.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

class AppCompatActionBar extends ActionBar {

    final androidx.appcompat.app.ActionBar bar;

    AppCompatActionBar(androidx.appcompat.app.ActionBar bar) {
        this.bar = bar;
    }

    @Override public void setTitle(CharSequence title) { bar.setTitle(title); }
    @Override public void setDisplayShowTitleEnabled(boolean showTitle) { bar.setDisplayShowTitleEnabled(showTitle); }
    @Override public void setDisplayShowHomeEnabled(boolean showHome) { bar.setDisplayShowHomeEnabled(showHome); }
    @Override public void setDisplayUseLogoEnabled(boolean useLogo) { bar.setDisplayUseLogoEnabled(useLogo); }
    @Override public void setDisplayShowCustomEnabled(boolean showCustom) { bar.setDisplayShowCustomEnabled(showCustom); }
    @Override public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { bar.setDisplayHomeAsUpEnabled(showHomeAsUp); }
    @Override public void setHomeButtonEnabled(boolean enabled) { bar.setHomeButtonEnabled(enabled); }
    @Override public void setHomeAsUpIndicator(int resId) { bar.setHomeAsUpIndicator(resId); }
    @Override public void setShowHideAnimationEnabled(boolean enabled) { bar.setShowHideAnimationEnabled(enabled); }
    @Override public boolean isShowing() { return bar.isShowing(); }
    @Override public void show() { bar.show(); }
    @Override public void hide() { bar.hide(); }
    @Override public void dismissPopups() { }
    @Override public Context getThemedContext() { return bar.getThemedContext(); }
    @Override public void setBackgroundDrawable(Drawable d) { bar.setBackgroundDrawable(d); }
    @Override public int getHeight() { return bar.getHeight(); }
    @Override public void refresh() { bar.invalidateOptionsMenu(); }
    @Override public void setSubtitle(CharSequence subtitle) { bar.setSubtitle(subtitle); }
    @Override public void setNavigationMode(int navigationMode) { bar.setNavigationMode(navigationMode); }
}
