/*
 * Robolectric tests that open each account screen the way the homepage does, then check the
 * intents sent and what the service stores. open() is the only way screens start: it checks the
 * intent's target class and manifest entry, then builds and sets up the activity. Results come
 * back through receiveResult, as the system would deliver them. waitFor guards every step that
 * depends on a service answer. saved() reads the service's copy of the profile, so a passing check
 * proves a change was sent and not only shown.
 */
package com.elmelin.account.view;

import static com.elmelin.account.view.SignInTest.click;
import static com.meizu.flyme.find.FindTestSupport.PHONE;
import static com.meizu.flyme.find.FindTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.elmelin.account.HoneyAccountManager;
import com.elmelin.account.R;
import com.elmelin.account.data.UserBaseInfoData;
import com.meizu.flyme.find.FindTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import account.AccountApi;
import account.UserInfoApi;
import account.login.AccountNavigator;
import account.login2.AccountSession;
import network.ServiceHosts;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account's own screens, from the account homepage as the module opens it
 * (AccountNavigator.createHomepageIntent), signed in, with the account-service stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The ID number that the tests expect the service to accept and the success screen to show
     * unmasked.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    private FindTestSupport support;
    private AccountHomepageActivity home;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
        // Every test starts from this homepage, built from the module's own intent.
        home = open(AccountNavigator.createHomepageIntent(support.app), AccountHomepageActivity.class);
    }

    @Test
    public void homepageOpensEachEntry() throws Exception {
        waitFor(AccountSession::isSelfModifyPassword); // the user signed in with a password: Change password
        // Each row gives the entry's view id, the screen it must start, the expected request code,
        // and the URL fragment for web pages or null. The -1 is the code Activity records for a
        // plain startActivity.
        Object[][] entries = {{R.id.tv_verified, VerifiedActivity.class, 6, null},
                {R.id.tv_personal_info, PersonalInfoActivity.class, 5, null},
                {R.id.tv_bind_third_party, BindThirdPartyActivity.class, -1, null},
                {R.id.tv_change_password, WebActivity.class, 7, "#/ChangePassword"},
                {R.id.tv_change_bind_phone, WebActivity.class, 4, "#/ChangeBindPhone"}};
        // Every entry click must start exactly one screen, and that screen must build from the
        // intent it was given.
        for (Object[] entry : entries) {
            click(home.findViewById((Integer) entry[0]));
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(entry[2], started.requestCode);
            // Only the web entries carry a url extra, so the check is skipped for rows with a null
            // fragment.
            if (entry[3] != null) {
                assertEquals("https://account-pages.example/web/account-outgoing/" + entry[3], started.intent.getStringExtra("url"));
            }
            // The cast relies on the table's second column holding an Activity class.
            open(started.intent, (Class<? extends Activity>) entry[1]);
        }

        // the password page is told that this user has one
        click(home.findViewById(R.id.tv_change_password));
        WebActivity page = open(shadowOf(home).getNextStartedActivity(), WebActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // Finishing the load by hand makes the page run the app's script. The last loaded URL is
        // then that script call.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String script = shadowOf(web).getLastLoadedUrl();
        // The slice runs from after the first '(' up to the final character, so a URL ending in
        // f({...}) yields {...} for JSONObject.
        assertTrue(new JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1))
                .getBoolean("is_self_modify_password"));
    }

    @Test
    public void changedPasswordSignsInAgainOnTheHomepage() throws Exception {
        waitFor(AccountSession::isSelfModifyPassword);
        click(home.findViewById(R.id.tv_change_password));
        ShadowActivity.IntentForResult change = shadowOf(home).getNextStartedActivityForResult();
        WebActivity page = open(change.intent, WebActivity.class);
        // The token from before the change, compared after each attempt.
        String before = HoneyAccountManager.getAuthToken();

        // a wrong current password: the service refuses it, and the user leaves the page
        assertEquals(10003, submitPasswordPage(page, "wrong", "renewed-2"));
        // A cancelled result with no data must leave the session untouched: the same token, still
        // valid on the service.
        shadowOf(home).receiveResult(change.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, HoneyAccountManager.getAuthToken());
        assertTrue(support.accounts.isValidToken(before));

        // the page signs the user out and hands back the phone and the new password
        assertEquals(200, submitPasswordPage(page, FindTestSupport.PASSWORD, "renewed-2"));
        // Confirming the success dialog finishes the page with a result intent, which is handed to
        // the homepage as an OK result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_success_ok));
        assertTrue(page.isFinishing());
        shadowOf(home).receiveResult(change.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // The wait ends only when the homepage holds a token the service accepts and again knows
        // the user has a password.
        waitFor(() -> support.accounts.isValidToken(HoneyAccountManager.getAuthToken()) && AccountSession.isSelfModifyPassword());
        assertNotEquals(before, HoneyAccountManager.getAuthToken());
        click(home.findViewById(R.id.tv_change_password));
        // With a password set, the entry still opens with request code 7, unlike the 8 used below
        // when there is none.
        assertEquals(7, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void userWithoutAPasswordSetsOneAndIsSignedIn() throws Exception {
        waitFor(AccountSession::isSelfModifyPassword); // the homepage's first answer
        support.accounts.addUser(PHONE, ""); // as a sign-up by SMS code leaves the account
        AccountHomepageActivity fresh = open(AccountNavigator.createHomepageIntent(support.app), AccountHomepageActivity.class);
        // The wait makes sure the fresh homepage has read the cleared flag before the entry is
        // clicked.
        waitFor(() -> !AccountSession.isSelfModifyPassword());
        click(fresh.findViewById(R.id.tv_change_password));
        ShadowActivity.IntentForResult set = shadowOf(fresh).getNextStartedActivityForResult();
        // Request code 8 shows the entry opened the page for setting a first password.
        assertEquals(8, set.requestCode);
        WebActivity page = open(set.intent, WebActivity.class);

        // The old password is empty because the account has none.
        assertEquals(200, submitPasswordPage(page, "", "chosen-3"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_success_ok));
        waitFor(page::isFinishing);
        // The token is read from the page's access_token result extra before the homepage gets the
        // result.
        String token = shadowOf(page).getResultIntent().getStringExtra("access_token");
        shadowOf(fresh).receiveResult(set.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue(support.accounts.isValidToken(token));
        // The homepage must end up with exactly the token the page returned.
        assertEquals(token, HoneyAccountManager.getAuthToken());
        waitFor(AccountSession::isSelfModifyPassword);
    }

    /**
     * The password page's form, as its script posts it with the signed-in user's token, then tells
     * the app when the service accepts it; the service's code.
     */
    private static int submitPasswordPage(WebActivity page, String old, String password) throws Exception {
        // The auth token is read at call time, so a second call within a test posts whatever token
        // is current then.
        FormBody form = new FormBody.Builder().add("access_token", HoneyAccountManager.getAuthToken())
                .add("old", old).add("password", password).build();
        Request request = new Request.Builder().post(form)
                .url(ServiceHosts.resolve("https://account-pages.example/web/account-outgoing/password")).build();
        // try-with-resources closes the response and its body, even when reading or parsing the
        // JSON throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            int code = new JSONObject(response.body().string()).getInt("code");
            // Only 200 runs the page's login callback with the new password. Other codes return
            // without touching the page.
            if (code == 200) {
                WebPagesTest.callLogin(page, password);
            }
            return code;
        }
    }

    @Test
    public void realNameIsSavedAndShownMasked() throws Exception {
        // The profile gets a nickname and a 30-pixel square avatar, so the loaded avatar can be
        // recognised by its width.
        support.accounts.setProfile(PHONE, "Lei", png(30));
        VerifiedActivity verified = openFromHome(R.id.tv_verified, VerifiedActivity.class);
        Button submit = verified.findViewById(R.id.btn_submit);
        // Submit stays unclickable until both the name and the ID number are non-empty, and goes
        // back to unclickable when either is cleared.
        assertFalse(submit.isClickable());
        type(verified, R.id.et_user_name, "Li Lei");
        assertFalse(submit.isClickable());
        type(verified, R.id.et_id_card, ID_NUMBER);
        assertTrue(submit.isClickable());
        type(verified, R.id.et_user_name, "");
        assertFalse(submit.isClickable());
        type(verified, R.id.et_user_name, "Li Lei");

        click(submit);
        // On acceptance the form closes and starts the success screen.
        waitFor(verified::isFinishing);
        VerifiedSuccessActivity success = open(shadowOf(verified).getNextStartedActivity(), VerifiedSuccessActivity.class);
        // "Li Lei" has six characters, so the first five become asterisks and only the final i
        // shows.
        assertEquals("*****i", ((TextView) success.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(ID_NUMBER, ((TextView) success.findViewById(R.id.tv_user_idcard)).getText().toString());
        ImageView avatar = success.findViewById(R.id.iv_user_avatar);
        // Width 30 means the round avatar drawable holds the profile's image, because width()
        // gives 0 until one is set.
        waitFor(() -> width(avatar) == 30);
    }

    @Test
    public void idNumberTheServiceRejectsShowsTheErrorLineUntilTheNextEdit() throws Exception {
        VerifiedActivity verified = openFromHome(R.id.tv_verified, VerifiedActivity.class);
        type(verified, R.id.et_user_name, "Li Lei");
        type(verified, R.id.et_id_card, "110105194912310021"); // wrong check digit
        Button submit = verified.findViewById(R.id.btn_submit);
        click(submit);
        TextView error = verified.findViewById(R.id.tv_idcard_err_msg);
        // The error line appears only after the service answers, hence the wait.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("The name or ID number is not valid", error.getText().toString());
        // The rejection also disables submit and keeps the form open.
        assertFalse(submit.isClickable());
        assertFalse(verified.isFinishing());

        type(verified, R.id.et_id_card, ID_NUMBER);
        // Editing the ID number hides the line as INVISIBLE, so its space is kept, and submit
        // becomes clickable again.
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertTrue(submit.isClickable());
    }

    @Test
    public void offlineVerificationOffersTheWifiSettings() throws Exception {
        // With no active network the screen counts as offline from creation, so its dialog shows
        // without any click.
        shadowOf((ConnectivityManager) support.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VerifiedActivity verified = openFromHome(R.id.tv_verified, VerifiedActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(verified.getString(R.string.no_network_tip), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button starts the Wi-Fi settings action and also dismisses the dialog.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(verified).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void personalInfoShowsAndSavesTheNicknameAndAvatar() throws Exception {
        support.accounts.setProfile(PHONE, "Lei", png(30));
        PersonalInfoActivity info = openFromHome(R.id.tv_personal_info, PersonalInfoActivity.class);
        EditText nickname = info.findViewById(R.id.et_nickname);
        ImageView avatar = info.findViewById(R.id.iv_avatar);
        // Nickname and avatar load asynchronously, and width 30 shows the profile image has
        // arrived.
        waitFor(() -> width(avatar) == 30);
        assertEquals("Lei", nickname.getText().toString());

        nickname.setText("Han Meimei");
        click(info.findViewById(R.id.btn_save_nickname));
        // saved() asks the service, so this passes only once the new nickname has reached it.
        waitFor(() -> "Han Meimei".equals(saved().getNickname()));

        click(info.findViewById(R.id.btn_change_avatar));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick result carries a file URI to a 40-pixel PNG written to a temporary file.
        File image = File.createTempFile("picked", ".png");
        Files.write(image.toPath(), png(40));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> width(avatar) == 40);
        // The icon the service now holds is downloaded and must be the 40-pixel upload.
        assertEquals(40, AccountApi.downloadIcon(saved().getIcon()).getBitmap().getWidth());
    }

    @Test
    public void nicknameTheServiceRejectsShowsItsMessageAndKeepsTheSavedOne() throws Exception {
        support.accounts.setProfile(PHONE, "Lei", png(30));
        PersonalInfoActivity info = openFromHome(R.id.tv_personal_info, PersonalInfoActivity.class);
        EditText nickname = info.findViewById(R.id.et_nickname);
        waitFor(() -> nickname.length() > 0);
        // A single space is sent. The service's refusal arrives as a toast, and the stored
        // nickname stays "Lei".
        nickname.setText(" ");
        click(info.findViewById(R.id.btn_save_nickname));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The nickname can't be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Lei", saved().getNickname());
    }

    /** The screen that the homepage's entry opens. */
    private <T extends Activity> T openFromHome(int entry, Class<T> type) {
        click(home.findViewById(entry));
        return open(shadowOf(home).getNextStartedActivity(), type);
    }

    /** Starts the screen of the intent, as the system does for one that the manifest declares. */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // The class check proves the intent is explicit and names the expected screen.
        // resolveActivity proves the manifest declares it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertNotNull(support.app.getPackageManager().resolveActivity(intent, 0));
        // setup() runs create, start, post-create, resume and visible, so views can be found as
        // soon as this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user's information as the service now gives it. */
    private UserBaseInfoData saved() {
        // Queries with the token the support signed in with, not the account manager's current
        // token.
        return UserInfoApi.fetchUserInfo(support.app, support.token, "findphone", "en_US");
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static int width(ImageView view) {
        // Any other drawable, or none, gives 0, so a wait on a width never passes for an unloaded
        // view.
        return view.getDrawable() instanceof RoundedBitmapDrawable
                ? ((RoundedBitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static byte[] png(int size) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank RGB image of the given side, encoded as PNG. Only its size is checked later.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }
}
