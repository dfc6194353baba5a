/*
 * Shows one help topic: a title and a layout inflated into a content frame, both taken from the
 * launching intent. If either is missing, the activity closes itself.
 */
package com.meizu.flyme.find.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fm.find.sony.R;

public class FinderTipDetailActivity extends MobActivity {
    private String title;
    private int contentLayoutId;

    private void readIntentExtras() {
        // The extras are written by start under the keys "title" and "contentView"; 0 is the
        // default when no layout id was passed.
        title = getIntent().getStringExtra("title");
        contentLayoutId = getIntent().getIntExtra("contentView", 0);
    }

    private void setupContent() {
        // An empty title or a layout id of 0 or less (for example, a missing extra) closes the
        // screen before any view is set up.
        if (TextUtils.isEmpty(title) || contentLayoutId <= 0) {
            finish();
            return;
        }

        applyStatusBarPadding((ViewGroup) findViewById(R.id.root_layout));
        configureActionBar();
        clearActionBarBackground();
        C().setDisplayShowTitleEnabled(false);

        ((TextView) findViewById(R.id.title)).setText(title);
        ((FrameLayout) findViewById(R.id.content)).addView(getLayoutInflater().inflate(contentLayoutId, null));
    }

    /**
     * Callers pass a layout resource id as contentId, which setupContent inflates.
     */
    public static void start(Activity activity, String title, int contentId) {
        Intent i = new Intent();
        i.setClass(activity, FinderTipDetailActivity.class);
        i.putExtra("title", title);
        i.putExtra("contentView", contentId);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupContent, which looks up views in it.
        setContentView(R.layout.activity_finder_tip_detail);
        readIntentExtras();
        setupContent();
    }
}
