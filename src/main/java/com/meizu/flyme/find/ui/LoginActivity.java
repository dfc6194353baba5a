/*
 * Login screen. On create it resets AuthManager to logged out, installs an auth callback, and
 * either shows the privacy statement or requests runtime permissions. The login button shows a
 * Wi-Fi settings dialog when offline; otherwise it asks AuthManager to refresh or request a token.
 * Results come back through onActivityResult, and success ends in onAuthSuccess, which records
 * first-run state, opens PhoneFinderActivity and starts the push polling service. Both the back
 * press and the statement's exit button leave the whole app.
 */
package com.meizu.flyme.find.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fm.find.sony.R;
import com.meizu.common.util.h_2;
import com.meizu.flyme.find.AccountManager;
import com.meizu.flyme.find.auth.AuthCallback;
import com.meizu.flyme.find.auth.AuthManager;
import com.meizu.flyme.find.pushmonitor.LooperPushService;
import com.meizu.flyme.find.util.AlarmPreferences;
import com.meizu.flyme.find.util.AppExitHelper;
import network.NetworkUtils;
import com.meizu.flyme.find.util.PermissionSettings;
import com.meizu.widget.dialog.WifiSettingDialog;

public class LoginActivity extends BaseActivity {
    private Context appContext;
    private Activity activity;
    private Button loginButton;
    /**
     * Filled by checkPrivacyAndPermissions and reused later by the agree button.
     */
    private String[] permissions;

    private void openPhoneFinder() {
        Intent i = new Intent(this, PhoneFinderActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing PhoneFinderActivity and drops the
        // activities above it. finish then removes the login screen from the back stack.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void initLogin() {
        activity = this;
        appContext = getApplicationContext();
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(view -> onLoginClick(view));

        // Logging out before the callback is set means each visit to this screen starts
        // unauthenticated.
        AuthManager.getInstance().logout();
        AuthManager.getInstance().setCallback(new AuthCallback() {

            @Override
            public void onAuthSuccess() {
                // Only the first successful login sends the first-running broadcast and stores the
                // current time as the alarm time. The flag is then cleared so later logins skip
                // this step.
                if (AlarmPreferences.getInstance().isFirstRunning(appContext)) {
                    sendBroadcast(new Intent("com.meizu.flyme.find.firt.running"));
                    AlarmPreferences.getInstance().setFirstRunning(appContext, false);
                    AlarmPreferences.getInstance().setAlarmTime(appContext, System.currentTimeMillis());
                }
                openPhoneFinder();
                // LooperPushService.start does nothing once LooperPushService.stop has been
                // called, so polling does not resume after that.
                LooperPushService.start(appContext);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
    }

    private void onLoginClick(View v) {
        // Offline, only the Wi-Fi settings dialog shows. Online, an existing login is refreshed
        // and otherwise a new token is requested.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            WifiSettingDialog wifiSettingDialog = new WifiSettingDialog(activity);
            wifiSettingDialog.show();
        } else {
            if (AuthManager.getInstance().isLoggedIn(this)) {
                AuthManager.getInstance().refreshToken();
            } else {
                AuthManager.getInstance().requestToken();
            }
        }
    }

    private void requestAppPermissions(String[] permissions) {
        // Runtime permissions exist only from M; below it nothing is requested. This path uses
        // request code 100, while checkPrivacyAndPermissions uses code 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        this.requestPermissions(permissions, 100);
    }

    private void checkPrivacyAndPermissions() {

        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};

        // If the statement was accepted before, all four permissions are requested with code 1 as
        // soon as any one is denied. Otherwise a dialog shows the statement: agreeing stores the
        // acceptance and requests the permissions, and exiting leaves the app.
        boolean isGranted = PermissionSettings.isPermissionGranted(appContext);
        if (isGranted) {
            boolean hasPermission = true;
            for (String p : permissions) {
                int result = ContextCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (!hasPermission) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
            return;
        }

        // The statement has not been accepted yet: show it with a clickable privacy policy link
        String source = getString(R.string.permission_describ, getString(R.string.permission_argument_url));
        SpannableString clickContent = new SpannableString(source);

        // The clickable range is the first occurrence of the link text inside the formatted
        // statement. For example, link text of length 12 starting at index 40 makes characters 40
        // to 52 clickable.
        clickContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String title = getString(R.string.permission_argument_title);
                String url = "https://app.example/pack/resources/h5/privacy_policy.html";
                WebViewActivity.start(LoginActivity.this, url, title);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xFF1F7FFB);
            }
        }, source.indexOf(getString(R.string.permission_argument_url)), source.indexOf(getString(R.string.permission_argument_url)) + getString(R.string.permission_argument_url).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView textView = new TextView(appContext);
        int horizontalPadding = h_2.a(appContext, 24.0);
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setTextColor(0x73000000);
        textView.setLineSpacing(h_2.a(appContext, 4.0), 1.0f);
        // The ClickableSpan responds to taps only with LinkMovementMethod. The transparent
        // highlight stops a colored block from showing when the link is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(clickContent);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.statement_and_terms);
        // Because the dialog can't be cancelled, the statement can be left only by agreeing or
        // exiting.
        builder.setCancelable(false);
        builder.setView(textView);
        builder.setPositiveButton(R.string.permission_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PermissionSettings.setPermissionGranted(appContext, true);
                requestAppPermissions(permissions);
            }
        });

        builder.setNegativeButton(R.string.permission_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Exit reuses onBackPressed, which leaves the whole app.
                onBackPressed();
            }
        });

        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result so that AuthManager can complete a login flow it started.
        AuthManager.getInstance().handleLoginResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // AccountManager is told about the exit first; AppExitHelper.exitApp runs after the
        // default back handling.
        AccountManager.getInstance(this).onExit(appContext);
        finish();
        super.onBackPressed();
        AppExitHelper.exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sony);
        C().hide();
        // initLogin must run before checkPrivacyAndPermissions, which reads the appContext and
        // activity fields set there.
        initLogin();
        checkPrivacyAndPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases AuthManager, whose callback holds this activity.
        AuthManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled on every resume, so the exit intercept is set whenever this screen is in
        // front.
        AppExitHelper.setExitIntercept(true);
    }
}
