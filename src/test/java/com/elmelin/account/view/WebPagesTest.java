/*
 * Tests WebActivity, the screen that shows the account web pages, by opening it from the intents
 * that other screens start. The tests check the URL it loads, its WebView settings, and how it
 * answers the page. A plain host activity, a login screen or the WeChat entry screen starts an
 * intent; open asserts that intent targets WebActivity and builds it. The page side is driven by
 * call, which invokes a bridge method by name with a JSON string and then idles the main looper.
 * It is also driven by initFromJava, which fires onPageFinished and parses the JSON the app loads
 * as a script. Before each test the service is reset with one user and the app is signed out, so
 * tests that need a token get one from signIn.
 */
package com.elmelin.account.view;

import static com.elmelin.account.view.SignInTest.click;
import static com.meizu.flyme.find.FindTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.elmelin.account.HoneyAccountManager;
import com.elmelin.account.R;
import com.elmelin.account.utils.webview.JsToAndroidBridge;
import com.elmelin.account.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import account.login.AccountNavigator;
import account.login.LoadingDialog;
import account.login2.AccountActions;
import network.ServiceHosts;
import standin.AccountService;
import storage.Prefs;

/**
 * The account web pages in WebActivity, opened from the screens that open them, with the
 * account-service stand-in (and its pages) up. Robolectric's WebView runs no script: the page's
 * part is played by calling the bridge it sees as "androidJs", and by the WebViewClient's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String PHONE = "13800138000";
    /**
     * Base URL of the account pages; the WebView loads it after ServiceHosts.resolve, which the
     * tests expect to point at a local server.
     */
    private static final String PAGES = "https://account-pages.example/web/account-outgoing/";

    private AccountService service;
    private Context app;
    private Activity host;

    @BeforeClass
    public static void startServices() throws Exception {
        // before the app starts, as on a phone whose setting is given at launch
        AccountService.start("client:secret");
    }

    @Before
    public void setUp() throws Exception {
        // start is called again for each test to get the running service into the field; reset and
        // addUser then give every test the same account with the password signIn types.
        service = AccountService.start("client:secret");
        service.reset();
        service.addUser(PHONE, "secret-1");
        app = RuntimeEnvironment.getApplication();
        AccountActions.logout(app);
        // A plain Activity acts as the caller for AccountNavigator, so the intents it starts can
        // be read from its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
                HoneyAccountManager.getPasswordLoginIntent()).setup().get();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        // Links are taken in span order: the first must open the user agreement and the second the
        // privacy policy, matched by index to the pages and titles arrays.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        String[] pages = {"userAgreement.html", "privacy.html"};
        int[] titles = {R.string.user_agreement, R.string.privacy_policy};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(agreement);
            Intent intent = shadowOf(login).getNextStartedActivity();
            // For the first link this is PAGES + "userAgreement.html?brand=" + Build.BRAND +
            // "&account_belong=findphone".
            String url = PAGES + pages[i] + "?brand=" + Build.BRAND + "&account_belong=findphone";
            assertEquals(url, intent.getStringExtra("url"));
            WebActivity web = open(intent);
            assertEquals(login.getString(titles[i]), web.getSupportActionBar().getTitle());

            // the WebView loads the page from the stand-in
            String loaded = shadowOf(webView(web)).getLastLoadedUrl();
            // The loaded URL is not the intent's URL: ServiceHosts.resolve rewrites the public
            // host, and the prefix check confirms it ends up at the loopback address.
            assertEquals(ServiceHosts.resolve(url), loaded);
            assertTrue(loaded.startsWith("http://127.0.0.1:"));
            // the bridge is open to the page, so the page gets no file access
            assertFalse(webView(web).getSettings().getAllowFileAccess());
            assertFalse(webView(web).getSettings().getAllowUniversalAccessFromFileURLs());
        }
    }

    @Test
    public void finishedPageIsToldTheDeviceAndTheAccount() throws Exception {
        // Signs in first so the pages have a phone and an access token to report.
        String token = signIn();
        Prefs.putString(app, "key_union_id", "union-1"); // as a WeChat sign-in of a new user leaves it
        // The WeChat entry screen is the caller for bind phone because that page must carry the
        // WeChat fields checked at the end.
        WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        AccountNavigator.startSetPassword(host);
        // Each start is followed by opening the started intent and finishing its page load, so
        // each object is what the app passed to initFromJava for that page.
        JSONObject set = initFromJava(open(shadowOf(host).getNextStartedActivity()));
        AccountNavigator.startChangePassword(host);
        JSONObject change = initFromJava(open(shadowOf(host).getNextStartedActivity()));
        AccountNavigator.startChangeBindPhone(host);
        JSONObject changePhone = initFromJava(open(shadowOf(host).getNextStartedActivity()));
        AccountNavigator.startBindPhone(wechat);
        JSONObject bind = initFromJava(open(shadowOf(wechat).getNextStartedActivity()));

        // Fields every page gets; lang joins language and country, for example "en_US" under an
        // English US locale.
        for (JSONObject data : List.of(set, change, changePhone, bind)) {
            assertEquals(Build.MODEL, data.getString("model"));
            assertEquals(ServiceHosts.clientId(), data.getString("AppID"));
            assertEquals(ServiceHosts.clientSecret(), data.getString("secret"));
            assertEquals(Build.BRAND, data.getString("EN"));
            assertEquals(PHONE, data.getString("phone"));
            assertEquals(token, data.getString("access_token"));
            assertEquals(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry(), data.getString("lang"));
            assertEquals("findphone", data.getString("account_belong"));
        }
        // Only the set and change password pages carry is_self_modify_password; unionid and type
        // appear on bind alone, with unionid taken from the key_union_id preference.
        assertTrue(set.has("is_self_modify_password") && change.has("is_self_modify_password"));
        assertFalse(changePhone.has("is_self_modify_password") || bind.has("is_self_modify_password"));
        assertEquals("union-1", bind.getString("unionid"));
        assertEquals("wechat", bind.getString("type"));
        assertFalse(set.has("unionid") || changePhone.has("type"));
    }

    @Test
    public void pageShowsLoadingSetsTheTitleAndCloses() throws Exception {
        AccountNavigator.startChangeBindPhone(host);
        WebActivity web = open(shadowOf(host).getNextStartedActivity());

        // Bridge arguments are JSON strings; startLoading shows a LoadingDialog whose message is
        // the "mes" field.
        call(web, "startLoading", "{\"mes\":\"Saving\"}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals("Saving", ((TextView) loading.findViewById(R.id.tv_loading_message)).getText().toString());
        // Passes null because stopLoading reads no arguments.
        call(web, "stopLoading", null);
        assertFalse(loading.isShowing());

        call(web, "setTitle", "{\"title\":\"New number\"}");
        assertEquals("New number", web.getSupportActionBar().getTitle());

        // the phone changed: the page closes after the user confirms
        call(web, "finishFromJs", null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(web.getString(R.string.change_bind_phone_successfully), ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        // The screen stays open until the success dialog's button is tapped, and then finishes
        // with RESULT_OK.
        assertFalse(web.isFinishing());
        click(done.findViewById(R.id.bt_success_ok));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void rememberMeFromBindPhoneSignsIn() throws Exception {
        WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        AccountNavigator.startBindPhone(wechat);
        ShadowActivity.IntentForResult bindPhone = shadowOf(wechat).getNextStartedActivityForResult();
        WebActivity web = open(bindPhone.intent);

        // The service produces the value the page would pass on for PHONE, the user added in
        // setUp.
        String rememberMe = service.rememberMe(PHONE); // what the page gets for the bound phone
        call(web, "rememberMeFromJs", "{\"remember_me\":\"" + rememberMe + "\"}");
        // WebActivity finishes as soon as it gets the value; its result intent is then handed to
        // the WeChat screen as the answer to its bind request.
        assertTrue(web.isFinishing());
        shadowOf(wechat).receiveResult(bindPhone.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());

        // the WeChat screen signs in with it and tells the login screen
        waitFor(() -> signInBroadcast() != null);
        assertEquals(200, signInBroadcast().getIntExtra("code", 0));
        assertTrue(service.isValidToken(signInBroadcast().getStringExtra("message")));
    }

    @Test
    public void passwordResetFillsTheLoginScreen() throws Exception {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
                HoneyAccountManager.getPasswordLoginIntent()).setup().get();
        // The forgotten-password link starts WebActivity for a result with request code 3.
        click(login.findViewById(R.id.tv_forget_login_code));
        ShadowActivity.IntentForResult forget = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(3, forget.requestCode);
        WebActivity web = open(forget.intent);

        // The test changes the password on the service itself, then sends the app what the page
        // would send.
        service.addUser(PHONE, "renewed-2"); // the page reset it
        callLogin(web, "renewed-2");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(web.getString(R.string.reset_password_successfully), ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        click(done.findViewById(R.id.bt_success_ok));
        assertTrue(web.isFinishing());

        // The web screen's result, given back to the login screen, fills its phone and password
        // fields with the new credentials.
        shadowOf(login).receiveResult(forget.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("renewed-2", ((EditText) login.findViewById(R.id.et_login_code)).getText().toString());
    }

    @Test
    public void setPasswordSignsInAgainAndCallLoginWithoutCredentialsOpensTheLoginScreen() throws Exception {
        String old = signIn();
        AccountNavigator.startSetPassword(host);
        ShadowActivity.IntentForResult setPassword = shadowOf(host).getNextStartedActivityForResult();
        // Set password is started for a result with request code 8.
        assertEquals(8, setPassword.requestCode);
        WebActivity web = open(setPassword.intent);

        service.addUser(PHONE, "renewed-2");
        callLogin(web, "renewed-2");
        assertNull(HoneyAccountManager.getAuthToken()); // signed out first
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(web.getString(R.string.set_password_successfully), ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        click(done.findViewById(R.id.bt_success_ok));
        // Signing in again with the new password runs after the button tap and finishes later, so
        // the test waits; the new token must differ from the one before.
        waitFor(web::isFinishing);
        String token = shadowOf(web).getResultIntent().getStringExtra("access_token");
        assertNotEquals(old, token);
        assertTrue(service.isValidToken(token));

        // a page that asks for a sign-in without credentials gets the login screen
        AccountNavigator.startChangePassword(host);
        WebActivity other = open(shadowOf(host).getNextStartedActivity());
        // The login string "{}" has neither phone nor password, so the page's request opens the
        // password login screen.
        call(other, "callLogin", "{\"login\":\"{}\"}");
        assertEquals(PasswordLoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheErrorViewAndRetryLoads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network is dropped before WebActivity is created, so it shows the error view and
        // loads nothing, leaving the last loaded URL null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AccountNavigator.startChangePassword(host);
        WebActivity web = open(shadowOf(host).getNextStartedActivity());
        View error = web.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, webView(web).getVisibility());
        assertNull(shadowOf(webView(web)).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Tapping the error view after the network is back hides it, shows the WebView and loads
        // the change-password route under PAGES, resolved like every other page URL.
        click(error);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, webView(web).getVisibility());
        assertEquals(ServiceHosts.resolve(PAGES + "#/ChangePassword"), shadowOf(webView(web)).getLastLoadedUrl());
    }

    @Test
    public void sslErrorAsksToCancelOrProceed() throws Exception {
        AccountNavigator.startChangePassword(host);
        WebActivity web = open(shadowOf(host).getNextStartedActivity());
        // answers[0] counts cancel calls and answers[1] proceed calls; the handler only records
        // which one the dialog chose.
        int[] answers = new int[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                answers[0]++;
            }

            @Override
            public void proceed() {
                answers[1]++;
            }
        };
        // An untrusted-certificate error with arbitrary details; the same dialog is expected
        // whatever they are.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), "https://x.example/");
        int[] buttons = {R.id.bt_dialog_cancel, R.id.bt_dialog_ok};
        for (int i = 0; i < 2; i++) {
            shadowOf(webView(web)).getWebViewClient().onReceivedSslError(webView(web), handler, error);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(web.getString(R.string.ssl_alert_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            click(dialog.findViewById(buttons[i]));
            assertFalse(dialog.isShowing());
            // After the first pass the counts are {1, 0}, only cancel; after the second they are
            // {1, 1}.
            assertArrayEquals(new int[]{1, i}, answers); // cancel, then proceed
        }
    }

    @Test
    public void backOnSetPasswordAsksToConfirmLeaving() throws Exception {
        AccountNavigator.startSetPassword(host);
        WebActivity web = open(shadowOf(host).getNextStartedActivity());
        // On set password, back raises a confirmation dialog in which OK keeps the page and cancel
        // leaves it.
        pressBack(web);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(web.getString(R.string.exit_dialog_title), ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        click(confirm.findViewById(R.id.bt_dialog_ok)); // stay
        assertFalse(confirm.isShowing());
        assertFalse(web.isFinishing());

        pressBack(web);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_cancel)); // leave
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());

        // other pages just close
        AccountNavigator.startChangePassword(host);
        WebActivity other = open(shadowOf(host).getNextStartedActivity());
        pressBack(other);
        assertTrue(other.isFinishing());
    }

    @Test
    public void nightModeSwitchesThePage() throws Exception {
        AccountNavigator.startChangePassword(host);
        // The controller is kept so the configuration change can be applied to this same activity.
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        WebActivity web = screen.get();
        Configuration night = new Configuration(web.getResources().getConfiguration());
        // Sets the night bit in a copy of the current configuration, so only the mode changes.
        night.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        screen.configurationChange(night);
        assertSame(web, screen.get()); // handled by the screen, which keeps its page
        // The app tells the page through evaluated script and switches the activity's local night
        // mode to match.
        assertEquals("javascript:_invoke.nightModeSwitch(true)", shadowOf(webView(web)).getLastEvaluatedJavascript());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, web.getDelegate().getLocalNightMode());
    }

    /** Signs in on the password screen; the new token. */
    private String signIn() throws Exception {
        // The same steps a user takes: phone, the password from setUp, agreement ticked, login,
        // then a wait for the screen to finish.
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
                HoneyAccountManager.getPasswordLoginIntent()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_code)).setText("secret-1");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        return shadowOf(login).getResultIntent().getStringExtra("access_token");
    }

    private static void pressBack(Activity activity) throws Exception {
        // Down and up are sent as a pair, as a real key press makes; the looper is then idled so a
        // dialog or finish posted by the handler happens before the caller checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebActivity open(Intent intent) {
        // Checking the component first gives a clear failure when a screen starts something other
        // than WebActivity.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView webView(WebActivity web) {
        return web.findViewById(R.id.web_view);
    }

    /** The page finishes loading; what the app ran in it: javascript:initFromJava(json). */
    private static JSONObject initFromJava(WebActivity web) throws Exception {
        WebView webView = webView(web);
        // onPageFinished is called by hand with the last loaded URL; the app's init script then
        // replaces that URL and is read back.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        String script = shadowOf(webView(web)).getLastLoadedUrl();
        // The script is the failure message, so a failing run shows what was loaded instead.
        assertTrue(script, script.startsWith("javascript:initFromJava("));
        // Strips the "javascript:initFromJava(" prefix and the closing parenthesis, leaving only
        // the JSON argument.
        return new JSONObject(script.substring("javascript:initFromJava(".length(), script.length() - 1));
    }

    /** The page calls the app, as its script does: androidJs.call(method, json of the arguments). */
    private static void call(WebActivity web, String method, String args) throws Exception {
        ((JsToAndroidBridge) shadowOf(webView(web)).getJavascriptInterface("androidJs")).call(method, args);
        // The bridge registered as "androidJs" is called directly on the test thread; idling then
        // runs the UI work it posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void callLogin(WebActivity web, String password) throws Exception {
        // The login object is sent as a quoted string, not a nested object: for "renewed-2" the
        // arguments are {"login":"{\"phone\":\"13800138000\",\"password\":\"renewed-2\"}"}.
        String login = "{\"phone\":\"" + PHONE + "\",\"password\":\"" + password + "\"}";
        call(web, "callLogin", "{\"login\":" + JSONObject.quote(login) + "}");
    }

    private Intent signInBroadcast() {
        // All broadcasts the app sent are scanned for the WeChat login-complete action; null until
        // one is sent, which is what waitFor polls on.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(i -> "com.elmelin.account.action.wechat.login.complete".equals(i.getAction()))
                .findFirst().orElse(null);
    }
}
