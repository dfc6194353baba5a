package com.elmelin.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;

import com.elmelin.account.R;
import com.meizu.flyme.find.auth.AuthCallback;
import com.meizu.flyme.find.auth.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AccountService;

/**
 * Sign-in through AuthManager and the account module's login screens, against the account-service
 * stand-in. Caller plays the launcher's part (LoginActivity needs the main screen's classes).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret-1";

    /** Asks AuthManager for a token and hands it the login screen's result, as the launcher does. */
    public static class Caller extends Activity implements AuthCallback {
        boolean signedIn;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            AuthManager.getInstance().handleLoginResult(requestCode, resultCode, data);
        }

        @Override
        public void onAuthSuccess() {
            signedIn = true;
        }

        @Override
        public Activity getActivity() {
            return this;
        }
    }

    private AccountService service;
    private Caller caller;

    @Before
    public void setUp() throws Exception {
        service = AccountService.start("client:secret");
        service.reset();
        service.addUser(PHONE, PASSWORD);
        AuthManager.getInstance().logout();
        caller = Robolectric.buildActivity(Caller.class).setup().get();
        AuthManager.getInstance().setCallback(caller);
    }

    @Test
    public void passwordSignInGivesTheTokenToTheCaller() {
        PasswordLoginActivity login = openPasswordLogin();
        String token = signIn(login, PHONE, PASSWORD);
        assertTrue(service.isValidToken(token));

        shadowOf(caller).receiveResult(login.getIntent(), Activity.RESULT_OK,
                shadowOf(login).getResultIntent());
        assertTrue(caller.signedIn);
        assertEquals(token, AuthManager.getInstance().getToken(caller));
    }

    @Test
    public void passwordLoginShowsErrorsAndAsksForTheAgreement() {
        PasswordLoginActivity login = openPasswordLogin();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_login_code);
        TextView codeError = login.findViewById(R.id.tv_login_code_error_msg);

        // an invalid phone, on leaving the field
        phone.setText("12345");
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
        waitFor(() -> codeError.getText().length() > 0);
        assertEquals("Wrong phone number or password", codeError.getText().toString());
        assertFalse(login.isFinishing());

        // offline
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        password.setText(PASSWORD);
        clickLogin(login);
        assertEquals(login.getString(R.string.network_unavailable), codeError.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // the agreement unticked: its dialog first, then Agree signs in
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(false);
        clickLogin(login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.service_privacy), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        click(dialog.findViewById(R.id.bt_dialog_ok));
        waitFor(login::isFinishing);
        assertTrue(((CheckBox) login.findViewById(R.id.cb_agreement)).isChecked());
        assertTrue(service.isValidToken(shadowOf(login).getResultIntent().getStringExtra("access_token")));
    }

    @Test
    public void smsCodeSignIn() {
        PasswordLoginActivity passwordLogin = openPasswordLogin();
        ((EditText) passwordLogin.findViewById(R.id.et_phone)).setText(PHONE);
        click(passwordLogin.findViewById(R.id.tv_switch_login_mode));
        ShadowActivity.IntentForResult switched = shadowOf(passwordLogin).getNextStartedActivityForResult();
        assertEquals(VerificationCodeLoginActivity.class.getName(), switched.intent.getComponent().getClassName());
        VerificationCodeLoginActivity login = Robolectric.buildActivity(VerificationCodeLoginActivity.class, switched.intent).setup().get();

        // send is enabled only for a valid phone
        EditText phone = login.findViewById(R.id.et_phone);
        TextView send = login.findViewById(R.id.tv_send_login_code);
        assertEquals(PHONE, phone.getText().toString());
        phone.setText("1380013");
        assertFalse(send.isEnabled());
        phone.setText(PHONE);
        assertTrue(send.isEnabled());

        // it counts down while the stand-in sends the code
        click(send);
        assertFalse(send.isEnabled());
        assertEquals(login.getString(R.string.resend_countdown, 59), send.getText().toString());
        waitFor(() -> service.lastCode(PHONE) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(login.getString(R.string.resend_countdown, 58), send.getText().toString());

        // a wrong code shows the error
        EditText code = login.findViewById(R.id.et_login_code);
        TextView codeError = login.findViewById(R.id.tv_login_code_error_msg);
        code.setText(service.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        clickLogin(login);
        waitFor(() -> codeError.getText().length() > 0);
        assertEquals("Wrong verification code", codeError.getText().toString());

        // the code the phone got signs in, and the token goes back through the password screen
        code.setText(service.lastCode(PHONE));
        clickLogin(login);
        waitFor(login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        assertTrue(service.isValidToken(result.getStringExtra("access_token")));
        shadowOf(passwordLogin).receiveResult(switched.intent, Activity.RESULT_OK, result);
        assertTrue(passwordLogin.isFinishing());
        assertEquals(result.getStringExtra("access_token"), shadowOf(passwordLogin).getResultIntent().getStringExtra("access_token"));
    }

    @Test
    public void signedInBeforeRefreshesTheTokenWithoutTheLoginScreen() {
        String first = signIn(openPasswordLogin(), PHONE, PASSWORD);
        service.invalidate(first);

        // the next start: the launcher logs the old session out, then its login button refreshes
        AuthManager.getInstance().logout();
        assertTrue(AuthManager.getInstance().isLoggedIn(caller));
        AuthManager.getInstance().refreshToken();
        waitFor(() -> caller.signedIn);
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
        String token = AuthManager.getInstance().getToken(caller);
        assertNotEquals(first, token);
        assertTrue(service.isValidToken(token));
    }

    /** The login screen that AuthManager has the caller start, as the launcher's login button does. */
    private PasswordLoginActivity openPasswordLogin() {
        AuthManager.getInstance().requestToken();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        return Robolectric.buildActivity(PasswordLoginActivity.class, started.intent).setup().get();
    }

    /** Signs in on the password screen; the token it returns to its caller. */
    private static String signIn(PasswordLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        clickLogin(login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        return shadowOf(login).getResultIntent().getStringExtra("access_token");
    }

    private static void clickLogin(Activity login) {
        click(login.findViewById(R.id.btn_login));
    }

    /** A tap, refused while the view is hidden or disabled. */
    static void click(View view) {
        assertTrue(shadowOf(view).checkedPerformClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the requests run on other threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
