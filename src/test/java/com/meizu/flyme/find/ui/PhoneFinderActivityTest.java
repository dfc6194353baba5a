/*
 * Tests the main screen through FindTestSupport's fake find service. The cases cover listing and
 * choosing devices, showing a fix on the map and the operation card, and reporting refused,
 * unanswered and over-limit locates. They also check that a late answer from an earlier choice is
 * ignored, that a failed list can be retried, that an unbound account exits, and the options menu
 * and back. Helpers read dialog titles and messages, wait for showing alerts, and reach the map
 * inside the map fragment. Loads, locates and push turns are asynchronous, so the cases poll with
 * waitFor or pushTurnsUntil instead of asserting right after an action.
 */
package com.meizu.flyme.find.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ThemeUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fm.find.sony.R;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.FindTestSupport;
import com.meizu.flyme.find.FlymeDeviceInfo;
import com.meizu.flyme.find.pushmonitor.PushObserverManager;
import com.meizu.widget.OperateCardNormal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneFinderActivityTest {
    /**
     * Created fresh before each case; each case adds its own devices to the fake service before
     * opening the main screen.
     */
    private FindTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
    }

    private static String title(Dialog dialog) {
        // alertTitle is the title view inside appcompat's AlertDialog layout, so this works only
        // for appcompat alerts.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String message(Dialog dialog) {
        // Reads the standard message view, which holds the text given as the alert's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static AlertDialog waitForAlert() throws InterruptedException {
        // The showing check is needed because a dismissed alert can still be the latest dialog,
        // and returning it would check stale text.
        FindTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static BaiduMap map(PhoneFinderActivity activity) {
        // The map lives in the fragment at map_layout; its view holds container_map, whose first
        // child is the MapView.
        ViewGroup container = activity.getSupportFragmentManager().findFragmentById(R.id.map_layout)
                .getView().findViewById(R.id.container_map);
        return ((MapView) container.getChildAt(0)).getMap();
    }

    /**
     * Adds one online device and opens the screen, then waits until a locate for dev-1 is pending.
     * That shows the device list has loaded and the single device was located at once.
     */
    private PhoneFinderActivity openWithOneDevice() throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-1", "My phone", true));
        PhoneFinderActivity activity = support.openMainScreen();
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate("dev-1"));
        return activity;
    }

    @Test
    public void twoDevicesAreListedAndTheChosenOneIsLocated() throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-1", "Phone one", true));
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-2", "Phone two", false));
        PhoneFinderActivity activity = support.openMainScreen();
        // Right after opening, before the list arrives, a progress dialog must show the
        // getting_devices text.
        assertEquals(activity.getString(R.string.getting_devices),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        ListView list = activity.findViewById(R.id.lv_select_devices);
        // Waits for an adapter with both devices, because the list loads asynchronously.
        FindTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_devices_layout).getVisibility());
        // Creates the row views so that the second row's child views can be read.
        shadowOf(list).populateItems();
        View second = list.getChildAt(1);
        assertEquals("Phone two", ((TextView) second.findViewById(R.id.tv_device_name)).getText().toString());
        // The expected IMEI text is "86" followed by the hashCode of the id string, so it stays
        // tied to how the fixture builds dev-2's IMEI.
        assertEquals(activity.getString(R.string.tv_device_imei_text, "86" + "dev-2".hashCode()),
                ((TextView) second.findViewById(R.id.tv_device_imei)).getText().toString());
        assertEquals(activity.getString(R.string.status_offline),
                ((TextView) second.findViewById(R.id.tv_device_status)).getText().toString());
        assertEquals(activity.getString(R.string.status_online),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_status)).getText().toString());
        // The offline device must still get an icon drawable.
        assertNotNull(((ImageView) second.findViewById(R.id.iv_device_icon)).getDrawable());

        shadowOf(list).performItemClick(1);
        // Choosing row 1 must send a locate to dev-2; the title, color and selection checks follow
        // once it is pending.
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate("dev-2"));
        assertEquals("Phone two", activity.getSupportActionBar().getTitle().toString());
        // After a choice, the action bar's primary text color must be dark, with a luminance under
        // 0.5.
        assertTrue(Color.luminance(ThemeUtils.getThemeAttrColor(activity.getSupportActionBar().getThemedContext(), android.R.attr.textColorPrimary)) < 0.5f);
        assertEquals("dev-2", BoundDeviceManager.getInstance().getSelectedDevice());
        // Rebinds row 1 into its existing view so the check mark reflects the new selection before
        // it is read.
        list.getAdapter().getView(1, second, list);
        assertEquals(R.drawable.mz_btn_check_buttonless_on_normal_color_blue,
                shadowOf(((ImageView) second.findViewById(R.id.iv_device_checked)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void oneBoundDeviceIsChosenAtOnce() throws Exception {
        PhoneFinderActivity activity = openWithOneDevice();
        // With a single device there is no chooser: the title stays the app name, the card shows
        // and the device list is hidden.
        assertEquals("dev-1", BoundDeviceManager.getInstance().getSelectedDevice());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.operate_view_normal).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.select_devices_layout).getVisibility());
    }

    @Test
    public void aLocatedDeviceShowsOnTheMapAndTheCard() throws Exception {
        PhoneFinderActivity activity = openWithOneDevice();
        TextView location = activity.findViewById(R.id.tv_location);
        support.find.reportLocation("dev-1", 22.54, 113.95, "Keyuan Road 1", 55);
        // Turns push until the location text ends with the reported address, meaning the report
        // reached the card.
        FindTestSupport.pushTurnsUntil(() -> location.getText().toString().endsWith("Keyuan Road 1"));

        Marker marker = (Marker) map(activity).getOverlays().get(0);
        assertEquals(22.54, marker.getPosition().latitude, 1e-9);
        assertEquals(113.95, marker.getPosition().longitude, 1e-9);
        // The map must zoom to exactly 14 on a fix.
        assertEquals(14f, map(activity).getMapStatus().zoom, 0);
        assertEquals(activity.getString(R.string.operate_card_power, "55"),
                ((TextView) activity.findViewById(R.id.tv_power)).getText().toString());
        // The fix has just been reported, so the text starts with "0 seconds ago"; the text is
        // passed as the failure message to show what was there.
        assertTrue(location.getText().toString(), location.getText().toString().startsWith("0 seconds ago"));

        // The ticker goes on each second while the fix is under a minute old.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five simulated seconds the text still counts in seconds, so the ticker has updated
        // it while keeping the address.
        assertTrue(location.getText().toString().endsWith("seconds ago Keyuan Road 1"));

        // Two fixes in a row (two locates answered on one turn) leave one ticker going.
        OperateCardNormal card = activity.findViewById(R.id.operate_view_normal);
        // A fix dated now is handed straight to the card twice without idling in between, the way
        // two answers on one turn would arrive.
        FlymeDeviceInfo fix = new FlymeDeviceInfo();
        fix.locateState = 1;
        fix.address = "Keyuan Road 2";
        fix.locateTime = System.currentTimeMillis();
        card.updateLocation(fix);
        card.updateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one ticker runnable may be queued after both updates; two would mean the second
        // update started another ticker instead of replacing the first.
        assertEquals(1, queuedTickerRuns());
    }

    /**
     * Walks the main looper's pending message chain through the private fields mMessages and next.
     * It counts messages whose callback class has the simple name LocationTicker, so it depends on
     * those field names in the framework classes Robolectric runs and sees only messages that are
     * still queued.
     */
    private static int queuedTickerRuns() throws Exception {
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int runs = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.getCallback() != null && m.getCallback().getClass().getSimpleName().equals("LocationTicker")) {
                runs++;
            }
        }
        return runs;
    }

    /** Waits until an alert with the message shows (a refusal's alert lies under the failure's). */
    private static void waitForMessage(PhoneFinderActivity activity, int text) throws InterruptedException {
        // Looks through every shown dialog, not only the latest, and matches any showing
        // AlertDialog by its message text.
        FindTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog instanceof AlertDialog && activity.getString(text).equals(message(dialog))));
    }

    @Test
    public void refusedOrUnansweredLocatesAreTold() throws Exception {
        PhoneFinderActivity activity = openWithOneDevice();
        View locationRow = activity.findViewById(R.id.location_layout);
        TextView location = activity.findViewById(R.id.tv_location);

        // A good fix comes first, so that the failures below show up as a change to the card and
        // the map.
        support.find.reportLocation("dev-1", 22.54, 113.95, "Keyuan Road 1", 55);
        FindTestSupport.pushTurnsUntil(() -> location.getText().toString().endsWith("Keyuan Road 1"));

        // Switched off: the refusal is told, the card leaves "Locating" and the fix is marked failed.
        support.find.setSwitchedOff("dev-1", true);
        // A tap on the location row asks for a new locate, which the fake refuses while dev-1 is
        // switched off.
        locationRow.performClick();
        waitForMessage(activity, R.string.closed_phone);
        FindTestSupport.waitFor(() -> location.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_location), location.getText().toString());
        // After the refusal the old marker must be gone from the map.
        assertTrue(map(activity).getOverlays().isEmpty());
        // Dismisses every dialog so the next waitForAlert cannot return the refusal's alert.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        support.find.setSwitchedOff("dev-1", false);

        // The device gets the next locate but never answers: marked failed too.
        locationRow.performClick();
        // The locate now reaches the fake but is never answered; pushTurnsUntil keeps turning push
        // until the screen gives up and shows an alert.
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate("dev-1"));
        FindTestSupport.pushTurnsUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Both the alert and the card must read no_location for the unanswered locate.
        assertEquals(activity.getString(R.string.no_location), message(waitForAlert()));
        assertEquals(activity.getString(R.string.no_location), location.getText().toString());
        waitForAlert().dismiss();

        // Ten locates a day at most: the service's 120008.
        for (int i = 0; i < 9; i++) {
            // Further taps on top of the earlier locates, until the service refuses with the
            // overflow message.
            locationRow.performClick();
        }
        waitForMessage(activity, R.string.operate_overflow);
    }

    @Test
    public void aLateAnswerOfThePhoneChosenBeforeLeavesTheBatteryAlone() throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-1", "Phone one", true));
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-2", "Phone two", true));
        PhoneFinderActivity activity = support.openMainScreen();
        ListView list = activity.findViewById(R.id.lv_select_devices);
        FindTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Chooses dev-1 first, so that its locate is pending when the screen switches to dev-2.
        shadowOf(list).performItemClick(0);
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate("dev-1"));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)); // back to the list
        shadowOf(list).performItemClick(1);
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate("dev-2"));
        TextView power = activity.findViewById(R.id.tv_power);

        support.find.reportLocation("dev-1", 22.54, 113.95, "Keyuan Road 1", 6);
        PushObserverManager.getInstance().notifyObservers();
        shadowOf(Looper.getMainLooper()).idle();
        // dev-1's late answer clears its own pending locate, but the card keeps showing 80 instead
        // of the answer's 6, since dev-2 is now chosen.
        assertFalse(support.find.hasPendingLocate("dev-1"));
        assertEquals(activity.getString(R.string.operate_card_power, "80"), power.getText().toString());

        support.find.reportLocation("dev-2", 22.55, 113.96, "Keyuan Road 2", 41);
        // dev-2's own answer must update the card to 41.
        FindTestSupport.pushTurnsUntil(() -> activity.getString(R.string.operate_card_power, "41").equals(power.getText().toString()));
    }

    @Test
    public void aFailedListOffersRetryAndAnUnboundAccountExits() throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-1", "My phone", true));
        // With the service unavailable, the device list fetch fails and a retry alert shows.
        support.find.setAvailable(false);
        PhoneFinderActivity activity = support.openMainScreen();
        AlertDialog retry = waitForAlert();
        assertEquals(activity.getString(R.string.dialog_get_bind_error_title), title(retry));
        // The retry alert cannot be cancelled, so the user has to press a button.
        assertFalse(shadowOf(retry).isCancelable());

        support.find.setAvailable(true);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the service comes back, retry must reload the list and select the single device.
        FindTestSupport.waitFor(() -> "dev-1".equals(BoundDeviceManager.getInstance().getSelectedDevice()));

        // With the device removed, a newly opened main screen finds no bound device and shows the
        // unbind alert.
        support.find.removeDevice("dev-1");
        PhoneFinderActivity second = support.openMainScreen();
        AlertDialog unbound = waitForAlert();
        assertEquals(activity.getString(R.string.dialog_unbind_device_title), title(unbound));
        // The unbind alert hides its negative button, leaving only the button that exits.
        assertEquals(View.GONE, unbound.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        unbound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit starts the home screen and finishes the main screen.
        assertTrue(shadowOf(second).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(second.isFinishing());
    }

    @Test
    public void theMenuOpensLossInformationAndHelpAndBackLeaves() throws Exception {
        PhoneFinderActivity activity = openWithOneDevice();
        // The RoboMenu is filled through the same create and prepare calls the framework makes, so
        // findItem sees the inflated items.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_loss_information));
        assertEquals(LossInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_about_phonefinder));
        assertEquals(FindPhoneTipsActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        AlertDialog exit = waitForAlert();
        // The expected title is literal English text, so this check depends on the default locale.
        assertEquals("Leave Find Phone?", title(exit));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Confirming the exit finishes the screen and clears the selected device.
        assertEquals(null, BoundDeviceManager.getInstance().getSelectedDevice());
    }
}
