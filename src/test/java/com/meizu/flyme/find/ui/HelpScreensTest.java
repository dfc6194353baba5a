/*
 * Checks the help screens: the tips list shows its entries, and a tap on one records an intent for
 * the detail screen. That intent is then used to build a fresh detail activity, whose title, top
 * padding and first numbered paragraph are checked. The second case shows that the detail screen
 * finishes at once when it is built without the extras that intent carries.
 */
package com.meizu.flyme.find.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.util.SystemBarInsets;
import com.meizu.widget.ParagraphLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void tipsListOpensTheDetailOfTheTappedEntry() {
        FindPhoneTipsActivty tips = Robolectric.setupActivity(FindPhoneTipsActivty.class);
        ListView list = tips.findViewById(R.id.list_view);
        // populateItems makes the shadow create the adapter's row views, so getChildCount and
        // getChildAt can see them; without it the list has no children here.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        assertEquals(tips.getString(R.string.illustration), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(tips.getString(R.string.function), ((TextView) list.getChildAt(2)).getText().toString());

        // Position 1 is the middle of the three rows, and the checks below expect it to open the
        // usemode detail.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(tips).getNextStartedActivity();
        assertEquals(FinderTipDetailActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the start, so the recorded intent is replayed into a newly
        // built activity to get the screen it would open.
        FinderTipDetailActivity detail = Robolectric.buildActivity(FinderTipDetailActivity.class, intent).setup().get();
        assertEquals(tips.getString(R.string.usemode), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        View root = detail.findViewById(R.id.root_layout);
        // The top padding must equal the left padding plus the status bar height, so the layout
        // adds the bar inset on top of its base padding; with 16 left and a 24 bar, the top must
        // be 40.
        assertEquals(root.getPaddingLeft() + SystemBarInsets.getStatusBarHeight(detail), root.getPaddingTop());
        ViewGroup help = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.content)).getChildAt(0);
        ParagraphLayout first = (ParagraphLayout) help.getChildAt(0);
        assertEquals("1. ", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
        // The content view must hold the resource string without its first three characters,
        // because the number view shows "1. " separately.
        assertEquals(tips.getString(R.string.help_usemode_1).substring(3),
                ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(tips.getString(R.string.help_usemode_1_sub),
                ((TextView) first.findViewById(R.id.tv_sub_content)).getText().toString());
    }

    @Test
    public void detailWithoutExtrasCloses() {
        FinderTipDetailActivity detail = Robolectric.setupActivity(FinderTipDetailActivity.class);
        assertTrue(detail.isFinishing());
    }
}
