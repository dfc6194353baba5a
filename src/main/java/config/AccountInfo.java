package config;

import com.elmelin.account.OnLogoutListener;

/**
 * The account module's settings, given by the host app through HoneyAccountManager.init and the
 * show flags: which account system it belongs to, this device and app, the app's id and secret
 * for the account pages, and the login options to offer.
 */
public final class AccountInfo {
    private static String appId;
    private static String secret;
    private static String accountBelong;
    private static String deviceId;
    private static String appVersion;
    private static String channel;
    private static OnLogoutListener logoutListener;
    private static boolean wechatLoginEnabled;
    private static boolean otherLoginEnabled;

    private AccountInfo() {
    }

    public static void init(String appId, String secret, String accountBelong, String deviceId,
                            String appVersion, String channel, OnLogoutListener logoutListener) {
        AccountInfo.appId = appId;
        AccountInfo.secret = secret;
        AccountInfo.accountBelong = accountBelong;
        AccountInfo.deviceId = deviceId;
        AccountInfo.appVersion = appVersion;
        AccountInfo.channel = channel;
        AccountInfo.logoutListener = logoutListener;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSecret() {
        return secret;
    }

    public static String getAccountBelong() {
        return accountBelong;
    }

    /** The account id that requests send as account_belong. */
    public static String getAccountId() {
        return accountBelong;
    }

    public static String deviceId() {
        return deviceId;
    }

    public static String appVersion() {
        return appVersion;
    }

    public static String channel() {
        return channel;
    }

    public static OnLogoutListener getLogoutListener() {
        return logoutListener;
    }

    public static boolean isWechatLoginEnabled() {
        return wechatLoginEnabled;
    }

    public static void setWechatLoginEnabled(boolean enabled) {
        wechatLoginEnabled = enabled;
    }

    /** Whether the code login screen offers the password login. */
    public static boolean isOtherLoginEnabled() {
        return otherLoginEnabled;
    }

    public static void setOtherLoginEnabled(boolean enabled) {
        otherLoginEnabled = enabled;
    }
}
