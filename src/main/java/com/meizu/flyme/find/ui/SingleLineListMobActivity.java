/*
 * Adds page statistics to the single-line list screen: onStart and onStop report "page_" plus the
 * concrete subclass's simple name in lower case, so each subclass is tracked under its own name.
 */
package com.meizu.flyme.find.ui;

import com.meizu.flyme.find.util.StatsTracker;

import java.util.Locale;

public abstract class SingleLineListMobActivity extends SingleLineListActivity {

    @Override
    protected void onStart() {
        super.onStart();
        StatsTracker.getInstance(getApplicationContext()).onPageStart("page_" + this.getClass().getSimpleName().toLowerCase(Locale.CHINA));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatsTracker.getInstance(getApplicationContext()).onPageStop("page_" + this.getClass().getSimpleName().toLowerCase(Locale.CHINA));
    }

}
