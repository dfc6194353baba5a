/*
 * Shows three phone numbers as text views; tapping one opens the dialer with that number. On
 * create it gives the action bar a cleared background, up navigation and no title, then wires the
 * three views. Touches are blocked while LockUtil reports the device locked.
 */
package com.meizu.flyme.find.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.util.LockUtil;

import flyme.support.v7.app.ActionBar;

public class LossInformationActivity extends MobActivity {
    private TextView moveView;
    private TextView linkView;
    private TextView telecomView;

    private void dialNumber(String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer prefilled with "tel:" plus the number; the user still has
        // to place the call.
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    private void initViews() {

        ActionBar actionBar = C();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(null);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        moveView = (TextView) findViewById(R.id.tv_move);
        linkView = (TextView) findViewById(R.id.tv_link);
        telecomView = (TextView) findViewById(R.id.tv_telecom);

        // Sets the activity title, although the action bar does not display titles.
        setTitle(R.string.loss_infomation_dialog_title);
        moveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the view's text at tap time, so whatever the layout
                // shows is what gets dialed.
                dialNumber(moveView.getText().toString());
            }
        });

        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialNumber(linkView.getText().toString());
            }
        });

        telecomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialNumber(telecomView.getText().toString());
            }
        });

    }

    public static void start(Activity activity) {
        Intent i = new Intent();
        i.setClass(activity, LossInformationActivity.class);
        activity.startActivity(i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While locked, every touch is consumed here, so none of the numbers can be tapped.
        if (LockUtil.isLocked(getApplicationContext())) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loss_information);
        initViews();
    }
}
