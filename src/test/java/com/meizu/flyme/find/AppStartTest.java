package com.meizu.flyme.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meizu.flyme.find.manager.BaseManager;
import com.meizu.flyme.find.manager.ManagerRegistry;

import config.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    public static class ProbeManager extends BaseManager {
        Context context;

        @Override
        public void init(Context context) {
            this.context = context;
        }

        @Override
        public int getType() {
            return typeStrong;
        }
    }

    @Test
    public void manifestApplicationBuildsAndCachesManagers() {
        PhoneLocationApplication app = (PhoneLocationApplication) RuntimeEnvironment.getApplication();
        assertSame(app, PhoneLocationApplication.getInstance());
        assertEquals("1.0", AccountInfo.appVersion()); // sent by sign-in and the account pages

        ProbeManager manager = ManagerRegistry.getManager(ProbeManager.class);
        assertTrue(manager.context instanceof PhoneLocationApplication);
        assertSame(manager, ManagerRegistry.getManager(ProbeManager.class));
    }
}
