/*
 * Checks the order in which PhoneUtils picks a device id, drawing on the ids DeviceId holds per
 * kind and on Settings.Secure.ANDROID_ID, and how the statistics helpers DeviceIdManager and
 * DeviceDataQuery read theirs. DeviceId values outlive a single test, so every test puts only the
 * kinds it needs and the @After method clears them.
 */
package com.meizu.flyme.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.fm.sdk.deviceid.DeviceId;
import com.meizu.safe.open.NormalDataProvider;
import com.meizu.statsapp.v3.lib.plugin.device.DeviceDataQuery;
import com.meizu.statsapp.v3.lib.plugin.device.DeviceIdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs on SDK 35 only (Android Q and later): the IMEI and build-serial branches are not reached. */
@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void clearDeviceIds() {
        for (String kind : new String[]{"oaid", "vaid", "maid"}) {
            // Setting each kind back to null undoes any test's put, so a later test cannot pick up
            // an id it never set.
            DeviceId.put(kind, null);
        }
    }

    @Test
    public void fromAndroidQTheDeviceIdIsTheOaidAndTheSerialIsDefault() {
        DeviceId.put("oaid", "oaid-7f3a");
        // ANDROID_ID is set as well, yet the oaid wins for both the device id and the unique id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        assertEquals("oaid-7f3a", PhoneUtils.getDeviceId(app));
        // On this SDK the serial is the literal text default.
        assertEquals("default", PhoneUtils.getSerialNumber(app));
        assertEquals("oaid-7f3a", PhoneUtils.getDeviceUniqueId(app));
    }

    @Test
    public void uniqueIdFallsBackToTheAndroidIdThenTheMaid() {
        DeviceId.put("maid", "maid-9");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Without an oaid, the ANDROID_ID comes next.
        assertEquals("a1b2c3", PhoneUtils.getDeviceUniqueId(app));

        // An empty ANDROID_ID counts as missing, so the maid is used.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("maid-9", PhoneUtils.getDeviceUniqueId(app));
    }

    @Test
    public void statisticsIdsAreEmptyUntilTheSdkIsInitialised() {
        DeviceId.put("vaid", "vaid-5");
        DeviceIdManager ids = DeviceIdManager.getInstance();
        // Before init the manager returns empty text even though a vaid is present.
        assertEquals("", ids.getVaid(app));

        ids.init(app);
        assertEquals("vaid-5", ids.getVaid(app));
        // No aaid was ever put, so it stays empty even after init.
        assertEquals("", ids.getAaid(app));
    }

    @Test
    public void deviceDataComesFromThePhonesProviderOrIsEmpty() {
        // With no provider registered, the query gives empty text.
        assertEquals("", DeviceDataQuery.queryDeviceData(app));

        Robolectric.setupContentProvider(NormalDataProvider.class, "com.meizu.safe.open.NormalDataProvider");
        ContentValues row = new ContentValues();
        // The query returns this row's value once the provider is registered at that authority.
        row.put("name", "1");
        row.put("value", "data-42");
        ContentResolver resolver = app.getContentResolver();
        resolver.insert(Uri.parse("content://com.meizu.safe.open.NormalDataProvider"), row);
        assertEquals("data-42", DeviceDataQuery.queryDeviceData(app));
    }
}
