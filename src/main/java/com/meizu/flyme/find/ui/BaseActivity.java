/*
 * Base for the app's activities. It styles the window in onCreate and gives subclasses helpers for
 * an action bar with up navigation and a cleared background, and for top padding under the status
 * bar. Its G override finishes the activity before deferring to the superclass version.
 */
package com.meizu.flyme.find.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.meizu.common.util.e_2;
import com.meizu.flyme.find.util.SystemBarInsets;
import com.meizu.flyme.find.util.WindowStyleUtil;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean G() {
        finish();
        return super.G();
    }

    protected void clearActionBarBackground() {
        ActionBar actionBar = C();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(null);
        }
    }

    protected void configureActionBar() {
        C().setDisplayShowHomeEnabled(false);
        C().setDisplayHomeAsUpEnabled(true);
        C().setHomeButtonEnabled(true);
    }

    /**
     * A null root is ignored. Above Jelly Bean the top padding comes from SystemBarInsets; on
     * older releases only clip-to-padding is turned off.
     */
    protected void applyStatusBarPadding(ViewGroup rootLayout) {
        if (rootLayout == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            SystemBarInsets.applyTopPadding(this, rootLayout);
        } else {
            rootLayout.setClipToPadding(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window exists before it is styled.
        WindowStyleUtil.apply(getWindow(), true);
        e_2.b(getWindow(), Color.WHITE);
    }
}
