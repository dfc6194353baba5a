/*
 * Tests the menu screen, whose rows depend on whether a device extra is passed and on the locale.
 * open builds the activity with an optional Parcelable device and copies the row titles into the
 * caller's list, so a case can check order and content and still get the activity back. Clicking
 * the first row must open status info with the same device, or the tips screen when there is no
 * device.
 */
package com.meizu.flyme.find.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.info.BoundDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** The menu's rows, opened with the device extra as the other screens put it (Parcelable). */
    private static MenuActivity open(BoundDeviceInfo device, List<String> titles) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class);
        // With a null device no extra is put at all, which is the "no device" case.
        if (device != null) {
            intent.putExtra("boundDeviceInfo", device);
        }
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        ListView list = menu.findViewById(R.id.list_view);
        // The null check on the adapter keeps titles empty instead of failing when the list has no
        // adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.add(((SingleLineListActivity.SingleLineItem) list.getAdapter().getItem(i)).title);
        }
        return menu;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void menuWithADeviceOpensItsStatus() {
        List<String> titles = new ArrayList<>();
        MenuActivity menu = open(StatusInfoActivityTest.device(true, 0, false), titles);
        assertEquals(List.of(menu.getString(R.string.menu_status_info), menu.getString(R.string.menu_loss_information),
                menu.getString(R.string.menu_about_phonefinder)), titles);
        ListView list = menu.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        Intent status = shadowOf(menu).getNextStartedActivity();
        assertEquals(StatusInfoActivity.class.getName(), status.getComponent().getClassName());
        // The device travels on as a Parcelable, and its device field must still read dev-1 on the
        // other side.
        assertEquals("dev-1", ((BoundDeviceInfo) status.getParcelableExtra("boundDeviceInfo")).device);
    }

    @Test
    public void menuWithoutADeviceOutsideChinaOffersOnlyAbout() {
        List<String> titles = new ArrayList<>();
        MenuActivity menu = open(null, titles);
        assertEquals(List.of(menu.getString(R.string.menu_about_phonefinder)), titles);
        ((ListView) menu.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        assertEquals(FindPhoneTipsActivty.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
