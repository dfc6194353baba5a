/*
 * Checks, under Robolectric, that the manifest's application is the instance the static accessor
 * returns, that the account version string is set, and that the manager registry builds a
 * FeedbackInquirer and caches it.
 */
package com.meizu.flyme.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.meizu.flyme.find.feedback.FeedbackInquirer;
import com.meizu.flyme.find.manager.ManagerRegistry;

import config.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationBuildsAndCachesManagers() {
        PhoneLocationApplication app = (PhoneLocationApplication) RuntimeEnvironment.getApplication();
        assertSame(app, PhoneLocationApplication.getInstance());
        assertEquals("1.0", AccountInfo.appVersion()); // sent by sign-in and the account pages

        // the registry builds each manager with the application, once
        FeedbackInquirer inquirer = ManagerRegistry.getManager(FeedbackInquirer.class);
        assertNotNull(inquirer);
        // assertSame, not assertEquals: a second lookup must return the very instance built by the
        // first.
        assertSame(inquirer, ManagerRegistry.getManager(FeedbackInquirer.class));
    }
}
