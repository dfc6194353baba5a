/*
 * Checks that formatTimeAgo and getRefreshDelay agree: the text shown for a fix, and the wait
 * until that text changes.
 */
package com.meizu.flyme.find.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    @Test
    public void theAgoTextChangesOnTheNextWholeMinuteOfTheFix() {
        Context context = RuntimeEnvironment.getApplication();
        // 150 s is 2.5 minutes, shown floored as 2 minutes.
        long fix = System.currentTimeMillis() - 150_000;
        assertEquals("2 minutes ago", TimeFormatter.formatTimeAgo(context, fix));
        long delay = TimeFormatter.getRefreshDelay(fix);
        // 2.5 minutes old: the text changes in about 30 s, never at once (that would spin the card).
        assertEquals(30_000, delay, 1_000);
        // A fix 10 s old is checked again after 1 s.
        assertEquals(1_000, TimeFormatter.getRefreshDelay(System.currentTimeMillis() - 10_000));
    }
}
