/*
 * Tests WeChat sign-in, binding and unbinding by playing WeChat's part. installWechat puts a
 * com.tencent.mm package with the signature the SDK checks into the package manager. sentToWechat
 * reads back the authorisation request the SDK started. startFromWechat sends an answer through
 * MMessageActV2 and builds WXEntryActivity from the intent this produces. Each test starts with
 * the WeChat setting on and WechatManager unregistered; the setting is switched off afterwards and
 * LoginController's unionId is cleared. Outcomes are checked on the AccountService from
 * FindTestSupport, which also issues the WeChat codes and keeps the bindings.
 */
package com.elmelin.account.view;

import static com.elmelin.account.view.SignInTest.click;
import static com.meizu.flyme.find.FindTestSupport.PHONE;
import static com.meizu.flyme.find.FindTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CheckBox;

import com.elmelin.account.HoneyAccountManager;
import com.elmelin.account.R;
import com.elmelin.account.wxapi.WXEntryActivity;
import com.meizu.flyme.find.FindTestSupport;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import account.login.AccountNavigator;
import account.login2.LoginController;
import account.login2.WechatManager;

/**
 * WeChat login and bind with the module's WeChat setting on, signed in, with the account-service
 * stand-in up (it plays WeChat's servers too). The WeChat app's part is played by its package, and
 * by its answers to the app, sent through the OpenSDK's own channel.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    /**
     * Used both to register with WeChat and as the appid in the content of every answer.
     */
    private static final String APP_ID = "wx-find-phone";
    /**
     * The WeChat user the service issues codes for and binds to PHONE.
     */
    private static final String UNION_ID = "wechat-user-1";

    private FindTestSupport support;
    private Application app;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
        app = support.app;
        WechatManager.registered = false; // a new process has not registered with WeChat yet
        HoneyAccountManager.setShowWxLogin(true);
    }

    @After
    public void tearDown() throws Exception {
        HoneyAccountManager.setShowWxLogin(false); // the host's setting
        // the union id that a WeChat sign-in keeps in memory goes with the process, as the next test's is new
        Field unionId = LoginController.class.getDeclaredField("unionId");
        unionId.setAccessible(true);
        unionId.set(null, null);
    }

    @Test
    public void wechatLoginSignsInABoundAccount() throws Exception {
        installWechat();
        // Binding first means the answer's code leads to an account with PHONE, so login finishes
        // with a token instead of opening the bind page.
        support.accounts.bindWechat(UNION_ID, PHONE);
        PasswordLoginActivity login = openLogin();
        // openLogin tapped the WeChat button; the bundle sent to WeChat is parsed back into a
        // SendAuth.Req to check its scope.
        SendAuth.Req request = new SendAuth.Req(sentToWechat("state_wx_login"));
        assertEquals("snsapi_userinfo", request.scope);

        startFromWechat(BaseResp.ErrCode.ERR_OK, support.accounts.wechatCode(UNION_ID), "state_wx_login");
        waitFor(login::isFinishing);
        assertTrue(support.accounts.isValidToken(shadowOf(login).getResultIntent().getStringExtra("access_token")));
        // the token went to this app alone
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The latest broadcast is addressed to the app's own package, which limits its delivery to
        // this app.
        assertEquals(app.getPackageName(), broadcasts.get(broadcasts.size() - 1).getPackage());
    }

    @Test
    public void unboundWechatAccountOpensTheBindPhonePage() throws Exception {
        installWechat();
        // No binding and no login screen: the answer alone starts the chain that leads to the
        // bind-phone page.
        WXEntryActivity wechat = startFromWechat(BaseResp.ErrCode.ERR_OK, support.accounts.wechatCode(UNION_ID), "state_wx_login");
        // the answer's own start of this screen is on the list too: wait for the page's
        waitFor(() -> shadowOf(wechat).peekNextStartedActivityForResult() != null && WebActivity.class.getName()
                .equals(shadowOf(wechat).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        // peek leaves the list unchanged, so get returns the page intent the wait matched.
        ShadowActivity.IntentForResult page = shadowOf(wechat).getNextStartedActivityForResult();
        assertEquals(4, page.requestCode);
        assertEquals("https://account-pages.example/web/account-outgoing/#/BindPhone", page.intent.getStringExtra("url"));
    }

    @Test
    public void missingWechatAndRefusedAuthorisationsShowTheirMessage() throws Exception {
        // Registers without installing the WeChat package, so the tap finds no WeChat, shows a
        // toast and starts nothing.
        WechatManager.registerWechat(app, APP_ID);
        PasswordLoginActivity login = openLogin();
        click(login.findViewById(R.id.wechat_login));
        assertEquals(app.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Refusal codes are paired by index with their messages; each answer carries a null code,
        // and its screen finishes at once.
        int[] refusals = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        int[] messages = {R.string.wechat_auth_cancelled, R.string.wechat_auth_denied};
        for (int i = 0; i < refusals.length; i++) {
            WXEntryActivity wechat = startFromWechat(refusals[i], null, "state_wx_login");
            assertTrue(wechat.isFinishing());
            assertEquals(app.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void wechatIsBoundAndUnboundFromTheBindScreen() throws Exception {
        installWechat();
        // The homepage is built from the navigator's intent, and its third-party entry opens
        // BindThirdPartyActivity.
        Activity home = Robolectric.buildActivity(AccountHomepageActivity.class, AccountNavigator.createHomepageIntent(app)).setup().get();
        click(home.findViewById(R.id.tv_bind_third_party));
        BindThirdPartyActivity bind = Robolectric.buildActivity(BindThirdPartyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        click(bind.findViewById(R.id.tv_bind_wechat));
        // Consumes the started WeChat request and checks it carries the bind state, which differs
        // from the login state, so the answer leads to binding.
        sentToWechat("state_wx_bind");
        WXEntryActivity wechat = startFromWechat(BaseResp.ErrCode.ERR_OK, support.accounts.wechatCode(UNION_ID), "state_wx_bind");
        waitFor(wechat::isFinishing);
        assertEquals(app.getString(R.string.bind_wechat_success), ShadowToast.getTextOfLatestToast());
        // The service now maps the WeChat user to PHONE; after unbinding it returns null.
        assertEquals(PHONE, support.accounts.phoneOfWechat(UNION_ID));

        click(bind.findViewById(R.id.tv_unbind_wechat));
        waitFor(() -> app.getString(R.string.unbind_wechat_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(support.accounts.phoneOfWechat(UNION_ID));
        click(bind.findViewById(R.id.tv_unbind_wechat));
        // A second unbind with nothing bound shows the service's message, awaited because it
        // arrives later.
        waitFor(() -> "No WeChat account is bound".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** WeChat on the phone, signed with the certificate that the SDK checks, and the app registered with it. */
    private void installWechat() throws Exception {
        // The SDK's own class file is read as bytes and decoded as ISO-8859-1, so each byte maps
        // to one character; the certificate is the first run of at least 1000 lowercase hex digits
        // in it.
        byte[] sdk = WXAPIFactory.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class").readAllBytes();
        Matcher certificate = Pattern.compile("[0-9a-f]{1000,}").matcher(new String(sdk, StandardCharsets.ISO_8859_1));
        assertTrue(certificate.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Signature(String) takes the hex text directly as the package's signature.
        wechat.signatures = new Signature[]{new Signature(certificate.group())};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // Registration follows installation, so the SDK sees WeChat present.
        WechatManager.registerWechat(app, APP_ID);
    }

    /** The password login screen as the app opens it, with the agreement ticked. */
    private PasswordLoginActivity openLogin() {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class, HoneyAccountManager.getPasswordLoginIntent()).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // The agreement is ticked before the WeChat button is tapped; callers then read what that
        // tap started.
        click(login.findViewById(R.id.wechat_login));
        return login;
    }

    /** The request the SDK started in WeChat, with the given state. */
    private Bundle sentToWechat(String state) {
        // The SDK starts WeChat through the application, so the request is read from the
        // application's shadow.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(state, new SendAuth.Req(sent.getExtras()).state);
        return sent.getExtras();
    }

    /** WeChat's answer, sent to <package>.wxapi.WXEntryActivity as WeChat sends it, and the screen it starts. */
    private WXEntryActivity startFromWechat(int errCode, String code, String state) {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = errCode;
        answer.code = code;
        // The state must be the one the request used, login or bind, for the answer to take the
        // matching path.
        answer.state = state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + APP_ID;
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send returns true once it has started the intent, which is then taken from the
        // application's started list.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // The intent resolves through the manifest to an entry whose target is WXEntryActivity,
        // which is checked before the screen is built.
        assertEquals(WXEntryActivity.class.getName(), target.activityInfo.targetActivity);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
