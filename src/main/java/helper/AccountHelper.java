package helper;

import android.app.Application;

/**
 * The application context of the account module, set once by HoneyAccountManager.init.
 */
public final class AccountHelper {
    private static Application mApplication;

    private AccountHelper() {
    }

    public static Application getMApplication() {
        return mApplication;
    }

    public static void setMApplication(Application application) {
        mApplication = application;
    }
}
