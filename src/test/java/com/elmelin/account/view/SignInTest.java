/*
 * Drives the account module's sign-in screens under Robolectric. Each test starts from the
 * launcher screen built in setUp, taps its login button, and builds the password login screen from
 * the intent started for a result. Tests type into fields and tap through a helper that runs the
 * main looper to idle. They wait on the AccountService for answers that arrive later. A sign-in
 * counts as real only when the token in the screen's result intent is accepted by that same
 * service.
 */
package com.elmelin.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelin.account.R;
import com.meizu.flyme.find.FindTestSupport;
import com.meizu.flyme.find.ui.LoginActivity;
import com.meizu.flyme.find.util.PermissionSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import account.login2.AccountActions;
import standin.AccountService;

/**
 * The account module's login screens, opened by the launcher's login button, against the
 * account-service stand-in (LoginActivityTest follows a sign-in on to the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The accounts from FindTestSupport are expected to accept this phone with PASSWORD, because
     * the wrong-password and agreement cases end in a valid sign-in with them.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret-1";

    private AccountService service;
    private LoginActivity launcher;

    @Before
    public void setUp() throws Exception {
        // FindTestSupport supplies both the application and the AccountService, so the token
        // checks below go to the same service the screens call.
        FindTestSupport support = new FindTestSupport();
        service = support.accounts;
        // Signs out any account a previous test left in the app before the launcher is built, so
        // every test starts signed out.
        AccountActions.logout(support.app);
        PermissionSettings.setPermissionGranted(support.app, true);
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked at once.
        launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginShowsErrorsAndAsksForTheAgreement() throws Exception {
        PasswordLoginActivity login = openPasswordLogin();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_login_code);
        TextView codeError = login.findViewById(R.id.tv_login_code_error_msg);
        assertFalse(((LinearLayout) login.findViewById(R.id.tv_agreement).getParent()).isBaselineAligned()); // else its second line is cut

        // an invalid phone, on leaving the field
        phone.setText("12345");
        // Focus goes to the phone field and then away to the password field; the phone check runs
        // when the field loses focus, so the error is read only after the second request.
        phone.requestFocus();
        password.requestFocus();
        TextView phoneError = login.findViewById(R.id.tv_phone_error_msg);
        assertEquals(View.VISIBLE, phoneError.getVisibility());
        assertEquals(login.getString(R.string.phone_invalid), phoneError.getText().toString());

        // a wrong password: the service's message, and the screen stays
        phone.setText(PHONE);
        password.setText("wrong");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        clickLogin(login);
        // The sign-in answer arrives later, so waitFor polls until the error label has text;
        // reading it straight after the click could see it empty.
        FindTestSupport.waitFor(() -> codeError.getText().length() > 0);
        assertEquals("Wrong phone number or password", codeError.getText().toString());
        assertFalse(login.isFinishing());

        // offline
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline case; the
        // agreement case below would otherwise fail on the same offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        password.setText(PASSWORD);
        clickLogin(login);
        // No wait is needed here: the offline message is set during the click's looper run, before
        // any request would be sent.
        assertEquals(login.getString(R.string.network_unavailable), codeError.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // the agreement unticked: its dialog first, then Agree signs in
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(false);
        clickLogin(login);
        // getLatestDialog gives the most recently shown dialog, which here is the agreement prompt
        // raised instead of a sign-in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.service_privacy), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Agree ticks the box, as checked below, and goes on to sign in with PASSWORD, which is
        // still in the field from the offline step, so the screen finishes.
        click(dialog.findViewById(R.id.bt_dialog_ok));
        FindTestSupport.waitFor(login::isFinishing);
        assertTrue(((CheckBox) login.findViewById(R.id.cb_agreement)).isChecked());
        assertTrue(service.isValidToken(shadowOf(login).getResultIntent().getStringExtra("access_token")));
    }

    @Test
    public void smsCodeSignIn() throws Exception {
        PasswordLoginActivity passwordLogin = openPasswordLogin();
        ((EditText) passwordLogin.findViewById(R.id.et_phone)).setText(PHONE);
        // The phone typed on the password screen travels in the switch intent, as the assertion on
        // the new screen's field shows.
        click(passwordLogin.findViewById(R.id.tv_switch_login_mode));
        ShadowActivity.IntentForResult switched = shadowOf(passwordLogin).getNextStartedActivityForResult();
        assertEquals(VerificationCodeLoginActivity.class.getName(), switched.intent.getComponent().getClassName());
        VerificationCodeLoginActivity login = Robolectric.buildActivity(VerificationCodeLoginActivity.class, switched.intent).setup().get();

        // send is enabled only for a valid phone
        EditText phone = login.findViewById(R.id.et_phone);
        TextView send = login.findViewById(R.id.tv_send_login_code);
        assertEquals(PHONE, phone.getText().toString());
        // Seven digits, too short to be valid, so the send button must turn disabled.
        phone.setText("1380013");
        assertFalse(send.isEnabled());
        phone.setText(PHONE);
        assertTrue(send.isEnabled());

        // it counts down while the stand-in sends the code
        click(send);
        assertFalse(send.isEnabled());
        // Directly after the tap the label reads the countdown with 59; one second of looper time
        // later it must read 58, so the countdown runs on the main looper's clock, which idleFor
        // moves forward.
        assertEquals(login.getString(R.string.resend_countdown, 59), send.getText().toString());
        // A code recorded for PHONE shows the send request reached the service.
        FindTestSupport.waitFor(() -> service.lastCode(PHONE) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(login.getString(R.string.resend_countdown, 58), send.getText().toString());

        // a wrong code shows the error
        EditText code = login.findViewById(R.id.et_login_code);
        TextView codeError = login.findViewById(R.id.tv_login_code_error_msg);
        // Takes whichever of two six-digit codes differs from the real one, so the wrong attempt
        // can never match by chance.
        code.setText(service.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        clickLogin(login);
        FindTestSupport.waitFor(() -> codeError.getText().length() > 0);
        assertEquals("Wrong verification code", codeError.getText().toString());

        // the code the phone got signs in, and the token goes back through the password screen
        code.setText(service.lastCode(PHONE));
        clickLogin(login);
        FindTestSupport.waitFor(login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        assertTrue(service.isValidToken(result.getStringExtra("access_token")));
        // The verification screen's result is handed back as the answer to the password screen's
        // request; the password screen then finishes with the same token in its own result.
        shadowOf(passwordLogin).receiveResult(switched.intent, Activity.RESULT_OK, result);
        assertTrue(passwordLogin.isFinishing());
        assertEquals(result.getStringExtra("access_token"), shadowOf(passwordLogin).getResultIntent().getStringExtra("access_token"));
    }

    /** The login screen that the launcher's login button opens. */
    private PasswordLoginActivity openPasswordLogin() {
        // The launcher's button id comes from the launcher's own R class, not the account
        // module's.
        click(launcher.findViewById(com.fm.find.sony.R.id.btn_login));
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // The launcher is expected to open the password screen with request code 0.
        assertEquals(0, started.requestCode);
        return Robolectric.buildActivity(PasswordLoginActivity.class, started.intent).setup().get();
    }

    private static void clickLogin(Activity login) {
        // Both login screens use the btn_login id, so one helper serves either.
        click(login.findViewById(R.id.btn_login));
    }

    /** A tap, refused while the view is hidden or disabled. */
    static void click(View view) {
        assertTrue(shadowOf(view).checkedPerformClick());
        // Idling runs the work the click handler posted, such as showing a dialog or starting a
        // screen, before the caller asserts; WebPagesTest and WechatTest import this helper for
        // the same reason.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
