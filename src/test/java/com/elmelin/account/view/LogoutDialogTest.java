/*
 * Robolectric tests for the sign-out dialog. setUp opens the homepage, waits until it knows the
 * user has a password, clicks the logout entry, and keeps the dialog, its input field and its
 * error line for both tests. The two tests confirm with a password and with an SMS code. Both end
 * in assertLoggedOut, which checks that the session is gone and the password login screen was
 * started.
 */
package com.elmelin.account.view;

import static com.elmelin.account.view.SignInTest.click;
import static com.meizu.flyme.find.FindTestSupport.PASSWORD;
import static com.meizu.flyme.find.FindTestSupport.PHONE;
import static com.meizu.flyme.find.FindTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelin.account.HoneyAccountManager;
import com.elmelin.account.R;
import com.meizu.flyme.find.FindTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import account.login.AccountNavigator;
import account.login2.AccountSession;

/**
 * The logout dialog, opened by the account homepage's logout entry, signed in with the
 * account-service stand-in up: the user confirms with the password or an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutDialogTest {
    private FindTestSupport support;
    private AccountHomepageActivity home;
    private Dialog dialog;
    private EditText field;
    private TextView error;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
        // The homepage is built from the module's own intent, so it starts as it would in the app.
        home = Robolectric.buildActivity(AccountHomepageActivity.class, AccountNavigator.createHomepageIntent(support.app)).setup().get();
        waitFor(AccountSession::isSelfModifyPassword); // the user has a password: the dialog asks for it
        assertEquals("Sign out", ((TextView) home.findViewById(R.id.tv_logout)).getText().toString());
        click(home.findViewById(R.id.tv_logout));
        // The latest dialog is taken and then identified by its title text.
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.logout_dialog_text), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The same field takes either the password or the SMS code, depending on the mode chosen.
        field = dialog.findViewById(R.id.vcode_edit);
        error = dialog.findViewById(R.id.tv_error);
    }

    @Test
    public void passwordLogsOutAndOpensSignInAgain() throws Exception {
        View ok = dialog.findViewById(R.id.bt_dialog_ok);
        assertEquals(home.getString(R.string.password_hint), field.getHint().toString());
        // In password mode the field hints for a password and masks what is typed.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // OK stays disabled until the field has text.
        assertFalse(ok.isEnabled());

        // a wrong password: the service's message, and the user stays signed in
        field.setText("wrong");
        click(ok);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong password", error.getText().toString());
        assertTrue(dialog.isShowing());
        // After the refusal, the token must still be valid on the service.
        assertTrue(support.accounts.isValidToken(HoneyAccountManager.getAuthToken()));

        // offline
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        field.setText(PASSWORD);
        // Editing the field hides the earlier error completely, as GONE.
        assertEquals(View.GONE, error.getVisibility());
        click(ok);
        // Offline, the click fails at once with the local no-network text, so no wait is needed.
        assertEquals(home.getString(R.string.not_network), error.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // Back online, the same password goes through.
        click(ok);
        assertLoggedOut();
    }

    @Test
    public void smsCodeGoesToTheMaskedPhoneAndLogsOut() throws Exception {
        click(dialog.findViewById(R.id.logout_by_vcode));
        TextView sentTo = dialog.findViewById(R.id.tv_send_vcode_to);
        // The confirmation text names the user's phone with its middle digits starred.
        assertEquals(home.getString(R.string.send_vcode_to, "138****8000"), sentTo.getText().toString());
        assertEquals(View.VISIBLE, sentTo.getVisibility());
        field.setText("12345678");
        // Input is capped at six characters: typing 12345678 keeps 123456.
        assertEquals("123456", field.getText().toString());

        // the code is sent, with a 60 s countdown before it can be sent again
        TextView getCode = dialog.findViewById(R.id.tv_get_vcode);
        click(getCode);
        // The countdown shows 59 right after the click, not 60.
        assertEquals(home.getString(R.string.resend_countdown, 59), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        waitFor(() -> support.accounts.lastCode(PHONE) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One idle second later it reads 58.
        assertEquals(home.getString(R.string.resend_countdown, 58), getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(56));
        // After 57 seconds in all, the button is still disabled.
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(home.getString(R.string.get_verification_code), getCode.getText().toString());
        // After 62 seconds it shows the get-code text again and is enabled, so the countdown ends
        // between those two points.
        assertTrue(getCode.isEnabled());

        String code = support.accounts.lastCode(PHONE);
        // The code typed here always differs from the one sent: 111111 if the service sent 000000,
        // otherwise 000000.
        field.setText(code.equals("000000") ? "111111" : "000000");
        click(dialog.findViewById(R.id.bt_dialog_ok));
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong verification code", error.getText().toString());

        field.setText(code);
        click(dialog.findViewById(R.id.bt_dialog_ok));
        assertLoggedOut();
    }

    /** The session is gone, the homepage closes and the login screen opens. */
    private void assertLoggedOut() throws Exception {
        // The logout call is asynchronous, so the wait covers it before the dialog and session are
        // checked.
        waitFor(home::isFinishing);
        assertFalse(dialog.isShowing());
        assertNull(HoneyAccountManager.getAuthToken());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        // The started login screen must also be declared in the manifest.
        assertTrue(support.app.getPackageManager().resolveActivity(next, 0) != null);
    }
}
