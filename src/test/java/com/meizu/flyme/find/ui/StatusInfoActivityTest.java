/*
 * Drives StatusInfoActivity end to end: setUp binds a device to the PHONE account of the find
 * service that FindTestSupport holds, and each test then reports positions, sounds or failures to
 * that service and opens the page, either through the main screen's menu or card or from an intent
 * built by intentFor. open is the shared gate: it checks which component was started and waits
 * until phone_status_layout shows, so every assertion after it sees a finished load. The row and
 * text helpers read what the page filled in, and remind drives the reminder-number dialog.
 */
package com.meizu.flyme.find.ui;

import static com.meizu.flyme.find.FindTestSupport.PHONE;
import static com.meizu.flyme.find.FindTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fm.find.sony.R;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.FindTestSupport;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.widget.StatusInfoMultiLineLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AddressService;

@RunWith(RobolectricTestRunner.class)
public class StatusInfoActivityTest {
    private FindTestSupport support;
    private AddressService addresses;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
        // Each test gets its own address lookup; only the menu test adds a place to it.
        addresses = AddressService.start();
        // Every test starts from dev-1 bound with vs and rl set; the true argument is what later
        // shows as online, and tests that need another state remove this device or build their own
        // BoundDeviceInfo.
        support.find.addDevice(PHONE, FindTestSupport.device("dev-1", "My phone", true)
                .put("vs", true).put("rl", true));
    }

    /** The status page as StatusInfoActivity.start opens it, once its content shows. */
    static StatusInfoActivity open(Intent intent) throws Exception {
        // A click that starts some other screen fails here with a clear message instead of later,
        // inside the build.
        assertEquals(StatusInfoActivity.class.getName(), intent.getComponent().getClassName());
        StatusInfoActivity page = Robolectric.buildActivity(StatusInfoActivity.class, intent).setup().get();
        // The content appears only once loading ends, so returning before this layout shows would
        // let assertions see the loading state.
        waitFor(() -> page.findViewById(R.id.phone_status_layout).getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Builds the device record directly, skipping the service, so the reminder rule can be tried
     * on each combination of rl, ls and international.
     */
    static BoundDeviceInfo device(boolean rl, int ls, boolean international) {
        BoundDeviceInfo info = new BoundDeviceInfo();
        info.device = "dev-1";
        info.name = "My phone";
        info.rl = rl;
        info.ls = ls;
        info.international = international;
        return info;
    }

    /**
     * The extra name has to match the one StatusInfoActivity reads the device from.
     */
    static Intent intentFor(BoundDeviceInfo info) {
        return new Intent().setClassName("com.fm.find.sony", StatusInfoActivity.class.getName())
                .putExtra("boundDeviceInfo", info);
    }

    private static String row(StatusInfoActivity page, int id) {
        return ((StatusInfoMultiLineLayout) page.findViewById(id)).getContextText();
    }

    private static String text(Activity parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensTheStatusWithTheAddressOfTheLastPosition() throws Exception {
        // The fix goes in first, then a sound request and reportResult, so the page finds both a
        // last position and a sound command that is no longer pending.
        support.find.reportLocation("dev-1", 22.54, 113.95, "", 80);
        support.find.requestSound("dev-1");
        support.find.reportResult("dev-1", 4, 0);
        // The parts keep their trailing spaces: the expected location text is the four parts run
        // together with no separator, so the page joins them as given.
        addresses.addPlace(22.5401, 113.9502, new JSONObject().put("province", "Guangdong ")
                .put("city", "Shenzhen ").put("district", "Nanshan ").put("address", "1 Keji Road"));
        PhoneFinderActivity main = support.openMainScreen();
        waitFor(() -> BoundDeviceManager.getInstance().getSelectedDevice() != null);
        // A PopupMenu supplies a real Menu to inflate into; create and prepare both run, as the
        // framework would, before the item's visibility is read.
        Menu menu = new PopupMenu(main, main.getWindow().getDecorView()).getMenu();
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_status_info).isVisible());
        main.onOptionsItemSelected(menu.findItem(R.id.menu_status_info));

        // getNextStartedActivity returns the intent the menu click started, and open builds the
        // page from it.
        StatusInfoActivity page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("My phone", row(page, R.id.device_name));
        assertEquals("86" + "dev-1".hashCode(), row(page, R.id.imei_info));
        assertEquals(page.getString(R.string.status_online), row(page, R.id.net_status));
        // After the reported result the row reads Sent plus a two-digit hours:minutes time; the
        // row text is also the failure message, so a mismatch shows what was there.
        assertTrue(row(page, R.id.play_sound), row(page, R.id.play_sound).matches("Sent, \\d\\d:\\d\\d"));
        waitFor(() -> text(page, R.id.tv_location).equals("Guangdong Shenzhen Nanshan 1 Keji Road"));
        // History is enabled because a position was reported, unlike the card test, where none
        // exists.
        assertTrue(page.findViewById(R.id.location_history_view).isEnabled());
    }

    @Test
    public void cardOpensTheStatusOfADeviceWithNoPositionYet() throws Exception {
        // Replaces dev-1 with an offline device that has a sound request but no position and no
        // reported result.
        support.find.removeDevice("dev-1");
        support.find.addDevice(PHONE, FindTestSupport.device("dev-2", "Old phone", false));
        support.find.requestSound("dev-2");
        PhoneFinderActivity main = support.openMainScreen();
        waitFor(() -> BoundDeviceManager.getInstance().getSelectedDevice() != null);
        // Tapping the device card is the second way into the page, besides the menu.
        main.findViewById(R.id.device_info_layer).performClick();

        StatusInfoActivity page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Old phone", row(page, R.id.device_name));
        assertEquals(page.getString(R.string.status_offline), row(page, R.id.net_status));
        // With no result reported, the sound row stays in its Sending state.
        assertTrue(row(page, R.id.play_sound).startsWith("Sending, "));
        assertEquals(page.getString(R.string.no_location), text(page, R.id.tv_location));
        assertFalse(page.findViewById(R.id.location_history_view).isEnabled());
    }

    @Test
    public void reminderRowOnlyForReportedLossOutsideStateTenAtHome() throws Exception {
        // Only the first case shows the row; each other case flips one of rl, ls or international,
        // so the row needs rl true, ls not 10 and a device that is not international.
        Object[][] cases = {{device(true, 0, false), View.VISIBLE}, {device(false, 0, false), View.GONE},
                {device(true, 10, false), View.GONE}, {device(true, 0, true), View.GONE}};
        for (Object[] c : cases) {
            StatusInfoActivity page = open(intentFor((BoundDeviceInfo) c[0]));
            assertEquals(c[1], page.findViewById(R.id.remind_sms_view).getVisibility());
        }
    }

    @Test
    public void malformedPositionEndsTheLoading() throws Exception {
        // A position that is not two numbers: open still returns, so a parse failure ends the load
        // and shows the content with the error text.
        support.find.reportLocationText("dev-1", "north,east");
        StatusInfoActivity page = open(intentFor(device(true, 0, false)));
        assertEquals(page.getString(R.string.parse_location_error), text(page, R.id.tv_location));
    }

    @Test
    public void offlineShowsSettingsAndLoadsWhenTheNetworkReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) support.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the content never shows, so the page is built directly rather
        // than through open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StatusInfoActivity page = Robolectric.buildActivity(StatusInfoActivity.class, intentFor(device(true, 0, false))).setup().get();
        View empty = page.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The second child of the empty view carries the message text.
        assertEquals(page.getString(R.string.mz_wif_setting_dialog_message),
                ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString());
        empty.performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(page).getNextStartedActivity().getAction());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The page is told of the restored network through the connectivity broadcast, after which
        // it loads and hides the empty view.
        support.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> page.findViewById(R.id.phone_status_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void serviceFailureShowsRetry() throws Exception {
        // With dev-1 gone the service has no device for the intent, so the load fails and the
        // empty view shows.
        support.find.removeDevice("dev-1");
        StatusInfoActivity page = Robolectric.buildActivity(StatusInfoActivity.class, intentFor(device(true, 0, false))).setup().get();
        View empty = page.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The device comes back before the tap, so the retry the tap starts succeeds.
        support.find.addDevice(PHONE, FindTestSupport.device("dev-1", "My phone", true));
        empty.performClick();
        waitFor(() -> page.findViewById(R.id.phone_status_layout).getVisibility() == View.VISIBLE);
    }

    /** Opens the reminder dialog from its row, types the number and taps the given button. */
    private static AlertDialog remind(StatusInfoActivity page, String number, int button, boolean enabled) {
        page.findViewById(R.id.remind_sms_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edttxt_number)).setText(number);
        // Each call states whether it expects the save button on for the typed number.
        assertEquals(enabled, dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(button).performClick();
        return dialog;
    }

    @Test
    public void reminderNumberIsSavedChangedAndRemoved() throws Exception {
        StatusInfoActivity page = open(intentFor(device(true, 0, false)));
        View rowView = page.findViewById(R.id.remind_sms_view);
        // A ten-digit number leaves the save button off, so the dialog is cancelled.
        remind(page, "1380013800", DialogInterface.BUTTON_NEGATIVE, false);
        remind(page, "13800138001", DialogInterface.BUTTON_POSITIVE, true);
        // Waits until the row is enabled and the service holds the number, so the save has gone
        // all the way through.
        waitFor(() -> rowView.isEnabled() && support.find.remindNumber("dev-1").equals("13800138001"));
        assertEquals("Reminder SMS to 13800138001", text(page, R.id.tv_remind_sms_context));

        // Retyping the number already saved keeps save disabled.
        remind(page, "13800138001", DialogInterface.BUTTON_NEGATIVE, false);
        remind(page, "13900139002", DialogInterface.BUTTON_POSITIVE, true);
        waitFor(() -> rowView.isEnabled() && support.find.remindNumber("dev-1").equals("13900139002"));

        // The neutral button removes the number; save stays off because the number is unchanged.
        remind(page, "13900139002", DialogInterface.BUTTON_NEUTRAL, false);
        waitFor(() -> rowView.isEnabled() && support.find.remindNumber("dev-1").isEmpty());
        // With no number left, the row falls back to its prompt text.
        assertEquals(page.getString(R.string.message_remind_set), text(page, R.id.tv_remind_sms_context));
    }
}
