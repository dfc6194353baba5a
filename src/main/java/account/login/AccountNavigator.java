/*
 * Builds explicit intents for the account module's screens and either returns them or starts them
 * from a given activity. Native screens are targeted by class, while the web flows all open
 * WebActivity with a "url" extra and a localized "title" extra, so that activity must read both
 * keys. The create methods pin the intent to the caller's own package and leave launching to the
 * caller. The start methods launch at once, several through startActivityForResult with request
 * codes the calling screens must match in onActivityResult. Each method rejects a null argument
 * through Intrinsics before building anything.
 */
package account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import config.AccountInfo;

import com.elmelin.account.R;
import com.elmelin.account.view.AccountHomepageActivity;
import com.elmelin.account.view.BindThirdPartyActivity;
import com.elmelin.account.view.PasswordLoginActivity;
import com.elmelin.account.view.PersonalInfoActivity;
import com.elmelin.account.view.VerificationCodeLoginActivity;
import com.elmelin.account.view.VerifiedActivity;
import com.elmelin.account.view.WebActivity;
import com.elmelin.account.wxapi.WXEntryActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import utils.BrandUtils;

public final class AccountNavigator {
    public static final Intent createHomepageIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, AccountHomepageActivity.class);
        // Setting the package limits resolution to this app, even though the component class
        // already fixes the target.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static final Intent createPasswordLoginIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, PasswordLoginActivity.class);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static final Intent createVerificationCodeLoginIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, VerificationCodeLoginActivity.class);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static final void startVerified(AccountHomepageActivity accountHomepageActivity) {
        Intrinsics.checkNotNullParameter(accountHomepageActivity, "activity");
        // Request code 6 is the value AccountHomepageActivity receives back in onActivityResult
        // when the verified screen finishes; the parameter type ties this launch to that one
        // activity.
        accountHomepageActivity.startActivityForResult(new Intent(accountHomepageActivity, VerifiedActivity.class), 6);
    }

    public static final void startPrivacyPolicy(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, WebActivity.class);
        // Brand and account ownership are looked up on each call, so the link reflects their
        // current values rather than ones captured earlier.
        Object[] args = {BrandUtils.getBrand(), AccountInfo.getAccountBelong()};
        // Positional specifiers put the brand first and the account ownership second, and the
        // values go in as is, so brand A and ownership B give
        // ...privacy.html?brand=A&account_belong=B.
        String url = String.format("https://account-pages.example/web/account-outgoing/privacy.html?brand=%1$s&account_belong=%2$s", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(url, "format(format, *args)");
        intent.putExtra("url", url);
        Resources resources = activity.getResources();
        intent.putExtra("title", resources.getString(R.string.privacy_policy));
        activity.startActivity(intent);
    }

    public static final void startBindThirdParty(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, BindThirdPartyActivity.class));
    }

    public static final void startBindPhone(WXEntryActivity wxEntryActivity) {
        Intrinsics.checkNotNullParameter(wxEntryActivity, "activity");
        Intent intent = new Intent(wxEntryActivity, WebActivity.class);
        // All the fragment routes in this class share one base URL and differ only after the #.
        intent.putExtra("url", "https://account-pages.example/web/account-outgoing/#/BindPhone");
        intent.putExtra("title", wxEntryActivity.getResources().getString(R.string.bind_phone));
        // Request code 4 is also used by startChangeBindPhone, so a caller handling both cannot
        // tell the two results apart by code alone.
        wxEntryActivity.startActivityForResult(intent, 4);
    }

    public static final void startUserAgreement(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, WebActivity.class);
        Object[] args = {BrandUtils.getBrand(), AccountInfo.getAccountBelong()};
        // Built exactly like the privacy link in startPrivacyPolicy; only the page name and the
        // title string differ.
        String url = String.format("https://account-pages.example/web/account-outgoing/userAgreement.html?brand=%1$s&account_belong=%2$s", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(url, "format(format, *args)");
        intent.putExtra("url", url);
        Resources resources = activity.getResources();
        intent.putExtra("title", resources.getString(R.string.user_agreement));
        activity.startActivity(intent);
    }

    /**
     * Returns the same set-password web intent that startSetPassword launches, but pinned to this
     * package and left for the caller to start, so no request code is attached.
     */
    public static final Intent createSetPasswordIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "https://account-pages.example/web/account-outgoing/#/SetPassword");
        intent.putExtra("title", context.getResources().getString(R.string.set_password));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static final void startForgetPassword(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", "https://account-pages.example/web/account-outgoing/#/ForgetPwd");
        intent.putExtra("title", activity.getResources().getString(R.string.forget_password));
        // The calling activity sees the outcome of the forgot-password page under request code 3.
        activity.startActivityForResult(intent, 3);
    }

    public static final void startChangePassword(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", "https://account-pages.example/web/account-outgoing/#/ChangePassword");
        // Activity.getString reads the same resources as the getResources().getString calls used
        // by the sibling methods.
        intent.putExtra("title", activity.getString(R.string.change_password));
        activity.startActivityForResult(intent, 7);
    }

    public static final void startChangeBindPhone(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", "https://account-pages.example/web/account-outgoing/#/ChangeBindPhone");
        intent.putExtra("title", activity.getResources().getString(R.string.change_bind_phone));
        activity.startActivityForResult(intent, 4);
    }

    public static final void startPersonalInfo(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivityForResult(new Intent(activity, PersonalInfoActivity.class), 5);
    }

    public static final void startPasswordLogin(VerificationCodeLoginActivity activity, String phone) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(phone, "phone");
        // The intent is built from the application context but launched from the activity itself,
        // so the result still comes back to the calling activity.
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        Intent intent = createPasswordLoginIntent(applicationContext);
        // The phone number travels under the "phone" extra; an empty string is accepted, and only
        // null is rejected above.
        intent.putExtra("phone", phone);
        // If the target login screen is already in the task,
        // the screens above it are cleared, so switching between the two login screens does not
        // keep stacking them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 marks a switch to password login; the reverse switch in
        // startVerificationCodeLogin uses 0.
        activity.startActivityForResult(intent, 1);
    }

    public static final void startVerificationCodeLogin(PasswordLoginActivity passwordLoginActivity, String phone) {
        Intrinsics.checkNotNullParameter(passwordLoginActivity, "activity");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Context applicationContext = passwordLoginActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        Intent intent = createVerificationCodeLoginIntent(applicationContext);
        intent.putExtra("phone", phone);
        // Same clear-top flag and phone extra as in startPasswordLogin, with the two screens
        // swapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        passwordLoginActivity.startActivityForResult(intent, 0);
    }

    public static final void startSetPassword(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", "https://account-pages.example/web/account-outgoing/#/SetPassword");
        intent.putExtra("title", activity.getResources().getString(R.string.set_password));
        // Request code 8 is distinct from the 4 used by the phone flows and the 7 used by
        // change-password.
        activity.startActivityForResult(intent, 8);
    }
}
