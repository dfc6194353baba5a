/*
 * Drives the main screen's device card through its ring, stop-ring, locate and open-network flows,
 * with the test acting as the device: it reads the commands the find service received and reports
 * results and locations back. Each test builds a fresh FindTestSupport, adds the device, opens the
 * screen, then taps views and presses dialog buttons, idling the main looper after each so the UI
 * reacts. Helpers read the card's state from visibility and enablement, and read the text of the
 * dialog on show. pollUntil advances the looper clock for the feedback polls, and pushTurnsUntil
 * fires push turns.
 */
package com.meizu.flyme.find.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.location.LocationClient;
import com.fm.find.sony.R;
import com.meizu.flyme.find.AccountManager;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.FindTestSupport;
import com.meizu.flyme.find.pushmonitor.LooperPushService;
import com.meizu.flyme.find.util.AlarmPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Device operations from the main screen's card, against the find-service stand-in; the test plays
 * the device (it reports where it is and the results of the commands it is sent).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceOperationsTest {
    private static final String DEV = "dev-1";

    private FindTestSupport support;
    private PhoneFinderActivity screen;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
    }

    @After
    public void tearDown() throws Exception {
        // The location setting is a system property, which would outlive the test in this JVM;
        // only the locate test sets it.
        System.clearProperty(LocationClient.SETTING);
    }

    @Test
    public void ringAfterConfirmationPlaysForThreeMinutes() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so the sound
        // preview can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer's shadow as it is created, so players.get(0) is the preview
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // With "ps" set, the tap opens a confirmation dialog first; the ring tests without it send
        // the command straight away.
        open(device(true).put("ps", true).put("ss", true));

        tap(view(R.id.play_sound_layout));
        assertEquals(screen.getString(R.string.play_sound_title), dialogText());
        View preview = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sound);
        tap(preview);
        assertTrue(preview.isActivated());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        press(BUTTON_POSITIVE);
        // Confirming ends the preview player before the ring command, 4, goes out and the card
        // shows loading.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertTrue(loading());
        FindTestSupport.waitFor(() -> support.find.commands(DEV).equals(Arrays.asList(4)));

        // Result 0 for command 4 reports success; pollUntil lets the screen's feedback polls pick
        // it up.
        support.find.reportResult(DEV, 4, 0);
        pollUntil(this::playing);
        // After 35 s the card still shows playing with no dialog, and 3 minutes on it is normal
        // again, so the ringing state lasts about three minutes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertTrue(playing());
        assertNull(dialogText());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(normal());
    }

    @Test
    public void stopRingingAfterConfirmation() throws Exception {
        open(device(true).put("ss", true));
        tap(view(R.id.play_sound_layout));
        assertTrue(loading());
        FindTestSupport.waitFor(() -> support.find.commands(DEV).size() == 1);
        support.find.reportResult(DEV, 4, 0);
        pollUntil(this::playing);

        // A second tap while playing asks to stop. Confirming resets the card at once and adds
        // command 4096 after the 4.
        tap(view(R.id.play_sound_layout));
        assertEquals(screen.getString(R.string.stop_sound_dialog_content), dialogText());
        press(BUTTON_POSITIVE);
        assertTrue(normal());
        FindTestSupport.waitFor(() -> support.find.commands(DEV).equals(Arrays.asList(4, 4096)));
    }

    @Test
    public void ringThatFailsOrIsNotAnsweredShowsTheFailureDialog() throws Exception {
        open(device(true));
        String failure = screen.getString(R.string.dialog_play_sound_operate_failure);
        tap(view(R.id.play_sound_layout));
        FindTestSupport.waitFor(() -> support.find.commands(DEV).size() == 1);
        // Result 8 reports a failure, which brings the failure dialog and returns the card to
        // normal.
        support.find.reportResult(DEV, 4, 8);
        pollUntil(() -> dialogText() != null);
        assertEquals(failure, dialogText());
        assertTrue(normal());
        press(BUTTON_POSITIVE);

        // no answer: asked five times, then the failure
        tap(view(R.id.play_sound_layout));
        // Nothing is reported this time. After five feedback queries for command 4 the screen
        // gives up with the same dialog.
        FindTestSupport.waitFor(() -> support.find.commands(DEV).size() == 2);
        pollUntil(() -> dialogText() != null);
        assertEquals(failure, dialogText());
        assertEquals(5, support.find.feedbackQueries(DEV, 4));
        assertTrue(normal());
    }

    @Test
    public void refusedCommandsShowTheServiceReason() throws Exception {
        open(device(true));
        // For a switched-off device the service refuses the command, and the screen shows
        // operate_failure as a one-button alert.
        support.find.setSwitchedOff(DEV, true);
        tap(view(R.id.play_sound_layout));
        FindTestSupport.waitFor(() -> screen.getString(R.string.operate_failure).equals(dialogMessage()));
        assertTrue(normal());
        press(BUTTON_POSITIVE);

        // the day's commands are used up (sent from elsewhere)
        support.find.setSwitchedOff(DEV, false);
        // Ten commands sent outside the screen fill the service's daily count, so the ring tap
        // after them is refused with operate_overflow.
        for (int i = 0; i < 10; i++) {
            AccountManager.getInstance(support.app).operate(4096, BoundDeviceManager.getInstance().getDevice(DEV), "");
        }
        FindTestSupport.waitFor(() -> support.find.commands(DEV).size() == 10);
        tap(view(R.id.play_sound_layout));
        FindTestSupport.waitFor(() -> screen.getString(R.string.operate_overflow).equals(dialogMessage()));
        assertTrue(normal());
    }

    @Test
    public void locateNearThisPhoneOffersToRing() throws Exception {
        // This phone sits at 30.5, 114.3. The first report is one degree of latitude away (about
        // 111 km) and brings no dialog; 30.5005 is about 55 m away and brings the offer to ring.
        System.setProperty(LocationClient.SETTING, "30.5,114.3");
        open(device(true));
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate(DEV));
        support.find.reportLocation(DEV, 31.5, 114.3, "Far away", 80);
        FindTestSupport.pushTurnsUntil(() -> locationText().contains("Far away"));
        assertNull(dialogText());

        // Tapping the location row asks the device again, so a new pending locate appears for the
        // second report.
        tap(view(R.id.location_layout));
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate(DEV));
        support.find.reportLocation(DEV, 30.5005, 114.3, "Next door", 80);
        FindTestSupport.pushTurnsUntil(() -> screen.getString(R.string.dialog_prompt_play_sound).equals(dialogText()));
        press(BUTTON_POSITIVE);
        FindTestSupport.waitFor(() -> support.find.commands(DEV).equals(Arrays.asList(4)));
    }

    @Test
    public void offlineDeviceIsAskedToOpenItsNetwork() throws Exception {
        // With the device offline and "on" set, the open-network prompt is up once the card shows
        // the device.
        open(device(false).put("on", true));
        assertEquals(screen.getString(R.string.dialog_open_net_title), dialogText());
        press(BUTTON_POSITIVE);
        // Confirming sends command 256, and a success alert follows once the service accepts it.
        FindTestSupport.waitFor(() -> support.find.commands(DEV).equals(Arrays.asList(256)));
        FindTestSupport.waitFor(() -> screen.getString(R.string.dialog_offline_operate_success).equals(dialogMessage()));
    }

    @Test
    public void openNetworkPromptShowsAtMostTenTimesADay() throws Exception {
        AlarmPreferences prefs = AlarmPreferences.getInstance();
        // A stamp of now with a count of 9 leaves one prompt for today: this opening shows the
        // tenth and the next opening shows none. Moving the stamp back 25 h (90,000,000 ms) starts
        // a new day, so the prompt returns.
        prefs.setAlarmTime(support.app, System.currentTimeMillis());
        prefs.setOpenNetOperateCount(support.app, 9);
        open(device(false).put("on", true));
        String prompt = screen.getString(R.string.dialog_open_net_title);
        assertEquals(prompt, dialogText());
        press(BUTTON_NEGATIVE);

        openAgain();
        assertNull(dialogText());

        prefs.setAlarmTime(support.app, System.currentTimeMillis() - 25 * 3600 * 1000L);
        openAgain();
        assertEquals(prompt, dialogText());
    }

    @Test
    public void batteryLevelFromTheServiceShowsOnTheCard() throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, device(true));
        // Built directly instead of through openMainScreen so that the controller is kept for
        // pause().
        ActivityController<PhoneFinderActivity> main =
                Robolectric.buildActivity(PhoneFinderActivity.class, new Intent(support.app, PhoneFinderActivity.class)).setup();
        screen = main.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate(DEV));
        // while the screen is away its locate result waits; the battery level does not
        main.pause();
        support.find.reportLocation(DEV, 30.5, 114.3, "Home", 35);
        // The card's power text, formatted with "35", must appear while the screen is paused.
        FindTestSupport.pushTurnsUntil(() -> screen.getString(R.string.operate_card_power, "35")
                .equals(((TextView) view(R.id.tv_power)).getText().toString()));
    }

    @Test
    public void pushLoopRunsAfterSignInUntilTheAppIsLeft() throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, device(true));
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The test waits until the login screen finishes, then checks that the first service it
        // started is LooperPushService.
        tap(launcher.findViewById(R.id.btn_login));
        FindTestSupport.waitFor(launcher::isFinishing);
        Intent loop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LooperPushService.class.getName(), loop.getComponent().getClassName());
        // The main screen is built from the intent the login screen started, as the system would
        // do.
        screen = Robolectric.buildActivity(PhoneFinderActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        FindTestSupport.waitFor(() -> support.find.hasPendingLocate(DEV));
        support.find.reportLocation(DEV, 30.5, 114.3, "Main Street 1", 60);

        // Robolectric does not run started services, so the push service is created and started by
        // hand from the recorded intent.
        LooperPushService service = Robolectric.buildService(LooperPushService.class, loop).create().startCommand(0, 1).get();
        waitLong(() -> locationText().contains("Main Street 1"));
        // Backing out of the login screen leaves the app. The service must then stop itself, and a
        // later start must record no new service.
        launcher.onBackPressed();
        waitLong(() -> shadowOf(service).isStoppedBySelf());
        LooperPushService.start(support.app);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private static JSONObject device(boolean online) throws Exception {
        return FindTestSupport.device(DEV, "My phone", online);
    }

    /** The main screen with the device bound to the account, once its card shows the device. */
    private void open(JSONObject device) throws Exception {
        support.find.addDevice(FindTestSupport.PHONE, device);
        openAgain();
    }

    private void openAgain() throws Exception {
        screen = support.openMainScreen();
        // The card is ready once it shows the device name; one more idle runs what its display
        // posted.
        FindTestSupport.waitFor(() -> "My phone".equals(((TextView) view(R.id.tv_name)).getText().toString()));
        shadowOf(getMainLooper()).idle();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private String locationText() {
        return ((TextView) view(R.id.tv_location)).getText().toString();
    }

    private boolean loading() {
        // Loading means the spinner is shown and the row is disabled.
        return view(R.id.play_sound_loading).getVisibility() == View.VISIBLE && !view(R.id.play_sound_layout).isEnabled();
    }

    private boolean playing() {
        return view(R.id.play_sound_playing).getVisibility() == View.VISIBLE;
    }

    private boolean normal() {
        // Normal means the sound label is shown and the row is enabled again.
        return view(R.id.tv_sound).getVisibility() == View.VISIBLE && view(R.id.play_sound_layout).isEnabled();
    }

    private static void tap(View view) {
        // checkedPerformClick refuses views that are not visible or enabled, so tapping a disabled
        // row fails the test.
        assertTrue(shadowOf(view).checkedPerformClick());
        shadowOf(getMainLooper()).idle();
    }

    /** The title of the dialog on show (the find screens' dialogs carry their text there), or null. */
    private static String dialogText() {
        return shownText(androidx.appcompat.R.id.alertTitle);
    }

    /** The message of the one-button alerts of DialogHelper. */
    private static String dialogMessage() {
        return shownText(android.R.id.message);
    }

    private static String shownText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was made or the latest one is dismissed, which the tests
        // read as no dialog.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The feedback polls run: the main looper's clock goes on in small steps until the condition holds. */
    private static void pollUntil(BooleanSupplier condition) throws InterruptedException {
        FindTestSupport.waitFor(() -> {
            // Each check advances the looper by 100 ms, so the 1500 tries of waitFor cover up to
            // 150 s of screen time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Waits through a few turns of the push loop (5 s each). */
    private static void waitLong(BooleanSupplier condition) throws InterruptedException {
        // 600 sleeps of 25 ms come to about 15 s, three push turns. The looper is only idled, not
        // advanced, so progress comes from real time passing.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
