package com.meizu.flyme.find.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fm.find.sony.R;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.FindTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneFinderActivityTest {
    private FindTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
    }

    @Test
    public void oneBoundDeviceIsChosenAtOnce() throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-1", "My phone", true));
        PhoneFinderActivity activity = support.openMainScreen();
        FindTestSupport.waitFor(() -> BoundDeviceManager.getInstance().getSelectedDevice() != null);
        assertEquals("dev-1", BoundDeviceManager.getInstance().getSelectedDevice());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.operate_view_normal).getVisibility());
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate("dev-1"));
    }
}
