/*
 * Reports each subclass page's start and stop to the stats tracker under a name built from the
 * class.
 */
package com.meizu.flyme.find.ui;

import com.meizu.flyme.find.util.StatsTracker;

import java.util.Locale;

public class MobActivity extends BaseActivity
{
    protected String getPageName()
    {
        // For example MenuActivity gives "page_menuactivity"; Locale.CHINA keeps lowercasing the
        // same whatever the device locale.
        return "page_" + this.getClass().getSimpleName().toLowerCase(Locale.CHINA);
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        StatsTracker.getInstance(getApplicationContext()).onPageStart(getPageName());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        StatsTracker.getInstance(getApplicationContext()).onPageStop(getPageName());
    }
}
