/*
 * Tests the loss information screen. It checks the screen's title, that tapping the telecom number
 * starts a dial intent with that number, and that the home item finishes the screen. With the
 * keyguard locked, touches are expected to be consumed without starting anything.
 */
package com.meizu.flyme.find.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.fm.find.sony.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LossInformationActivityTest {

    @Test
    public void tappingANumberDialsItAndUpFinishes() {
        LossInformationActivity activity = Robolectric.setupActivity(LossInformationActivity.class);
        assertEquals(activity.getString(R.string.loss_infomation_dialog_title), activity.getTitle().toString());
        TextView telecom = activity.findViewById(R.id.tv_telecom);
        telecom.performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data must be exactly "tel:" plus the view's visible text, so whatever
        // formatting the text has ends up in the URI.
        assertEquals("tel:" + telecom.getText(), dial.getData().toString());

        // Home is delivered through onMenuItemSelected with the options panel feature, the way the
        // framework reports the action bar's up button.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedPhoneSwallowsTouches() {
        LossInformationActivity activity = Robolectric.setupActivity(LossInformationActivity.class);
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        long now = SystemClock.uptimeMillis();
        TextView move = activity.findViewById(R.id.tv_move);
        int[] at = new int[2];
        // Finds tv_move's position in the window and offsets it by one pixel, so both events fall
        // inside that view.
        move.getLocationInWindow(at);
        // Both events report as handled, yet after idling no activity is started, which shows the
        // locked screen takes the touch instead of letting it act as a click.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
