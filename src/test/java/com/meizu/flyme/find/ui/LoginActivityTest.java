/*
 * Tests the entry screen launched through the package's launcher intent. The cases cover the
 * first-run statement dialog and permission request, leaving from that dialog, the offline login
 * button, and two routes to the main screen: password sign-in through the account module, or an
 * existing session. The last case covers a main screen that finds its session gone and sends the
 * user back. The statement's acceptance is stored through PermissionSettings, so a later launch in
 * the same case sees it, and launchAccepted sets it directly to skip the dialog.
 */
package com.meizu.flyme.find.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elmelin.account.view.PasswordLoginActivity;
import com.elmelin.account.view.WebActivity;
import com.fm.find.sony.R;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.FindTestSupport;
import com.meizu.flyme.find.pushmonitor.LooperPushService;
import com.meizu.flyme.find.util.PermissionSettings;
import com.meizu.widget.dialog.WifiSettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import account.login2.AccountActions;

/** The entry screen, started from the manifest's launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The four runtime permissions the screen is expected to request in a single call; their order
     * matters because assertArrayEquals compares by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Created fresh before each case with one online device bound to PHONE, which the main screen
     * checks expect to become selected.
     */
    private FindTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
        support.find.addDevice(FindTestSupport.PHONE, FindTestSupport.device("dev-1", "My phone", true));
    }

    /**
     * Uses the package manager's launch intent, not a plain class intent, so the screen starts the
     * way the manifest's launcher entry starts it.
     */
    private LoginActivity launch() {
        Intent launcher = support.app.getPackageManager().getLaunchIntentForPackage(support.app.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** A later launch: the statement was accepted and the permissions given. */
    private LoginActivity launchAccepted() {
        // Sets the stored acceptance and grants every permission, so the launch shows neither the
        // statement nor a permission request.
        PermissionSettings.setPermissionGranted(support.app, true);
        shadowOf(support.app).grantPermissions(PERMISSIONS);
        return launch();
    }

    private static void click(android.view.View view) {
        // checkedPerformClick checks that the view can be clicked before it clicks, so a hidden or
        // disabled button fails here. The looper is then drained so posted work runs.
        assertTrue(shadowOf(view).checkedPerformClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAsksForTheStatementThenOnlyForMissingPermissions() {
        LoginActivity first = launch();
        AlertDialog statement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing());
        // The statement cannot be dismissed with back or an outside tap; only its buttons close
        // it.
        assertFalse(shadowOf(statement).isCancelable());
        TextView body = (TextView) ((FrameLayout) statement.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // The statement body carries ClickableSpans, and the first one must open the privacy page
        // in WebActivity with a title extra.
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        links[0].onClick(body);
        Intent privacy = shadowOf(first).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(first.getString(R.string.permission_argument_title), privacy.getStringExtra("title"));

        statement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PermissionSettings.isPermissionGranted(support.app));
        // Accepting the statement stores the acceptance and requests all four permissions
        // together.
        assertArrayEquals(PERMISSIONS, shadowOf(first).getLastRequestedPermission().requestedPermissions);

        // Only two of the four are granted before the next launch. The latest dialog stays the
        // first statement, so no new statement is shown, and a permission request is made again.
        shadowOf(support.app).grantPermissions(PERMISSIONS[0], PERMISSIONS[3]);
        LoginActivity next = launch();
        assertSame(statement, ShadowDialog.getLatestDialog());
        assertArrayEquals(PERMISSIONS, shadowOf(next).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void exitFromTheStatementLeavesTheApp() {
        LoginActivity first = launch();
        AlertDialog statement = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button finishes the screen without storing an acceptance.
        statement.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertFalse(PermissionSettings.isPermissionGranted(support.app));
    }

    @Test
    public void offlineTheLoginButtonOffersTheWifiSettings() {
        LoginActivity login = launchAccepted();
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login button is expected to show the Wi-Fi dialog and start
        // no sign-in screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(login.findViewById(R.id.btn_login));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WifiSettingDialog);
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void passwordSignInOpensTheMainScreenWithTheUsersDevices() throws Exception {
        // Logging out first makes the login button start the password screen instead of going
        // straight on.
        AccountActions.logout(support.app);
        LoginActivity login = launchAccepted();
        click(login.findViewById(R.id.btn_login));
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // 0 is the request code that the result is handed back under below.
        assertEquals(0, started.requestCode);
        PasswordLoginActivity password = Robolectric.buildActivity(PasswordLoginActivity.class, started.intent).setup().get();
        ((EditText) password.findViewById(com.elmelin.account.R.id.et_phone)).setText(FindTestSupport.PHONE);
        ((EditText) password.findViewById(com.elmelin.account.R.id.et_login_code)).setText(FindTestSupport.PASSWORD);
        ((CheckBox) password.findViewById(com.elmelin.account.R.id.cb_agreement)).setChecked(true);
        click(password.findViewById(com.elmelin.account.R.id.btn_login));
        FindTestSupport.waitFor(password::isFinishing);

        // Robolectric does not pass results between activities, so the password screen's result
        // intent is delivered to the login screen by hand with RESULT_OK.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
        FindTestSupport.waitFor(login::isFinishing);
        assertOpensTheMainScreen(login);
    }

    @Test
    public void signedInBeforeTheLoginButtonGoesStraightToTheMainScreen() throws Exception {
        // Unlike the password case there is no logout here, so the button is expected to finish
        // this screen and open the main screen directly.
        LoginActivity login = launchAccepted();
        click(login.findViewById(R.id.btn_login));
        FindTestSupport.waitFor(login::isFinishing);
        assertOpensTheMainScreen(login);
    }

    @Test
    public void aMainScreenWhoseSessionIsGoneSendsTheUserBackToSignIn() throws Exception {
        AccountActions.logout(support.app);
        PhoneFinderActivity main = support.openMainScreen();
        FindTestSupport.waitFor(main::isFinishing);
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The returned intent carries timeout=true, which marks this return as a lost session.
        assertTrue(back.getBooleanExtra("timeout", false));
    }

    /**
     * Checks that the next started activity is the main screen and that the push service was
     * started. It then builds that main screen and waits until it selects dev-1, the only device
     * from setUp.
     */
    private void assertOpensTheMainScreen(LoginActivity login) throws Exception {
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneFinderActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LooperPushService.class.getName(), shadowOf(support.app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildActivity(PhoneFinderActivity.class, main).setup();
        // Runs 300 ms of delayed main-looper work before polling for the selection.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        FindTestSupport.waitFor(() -> "dev-1".equals(BoundDeviceManager.getInstance().getSelectedDevice()));
    }
}
