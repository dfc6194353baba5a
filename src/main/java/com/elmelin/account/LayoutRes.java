package com.elmelin.account;

/**
 * Layouts of the account module, read from R.
 */
public final class LayoutRes {
    public static final int activity_password_login = R.layout.activity_password_login;
    public static final int activity_verification_code_login = R.layout.activity_verification_code_login;
    public static final int activity_verified = R.layout.activity_verified;
    public static final int activity_verified_success = R.layout.activity_verified_success;
    public static final int activity_web = R.layout.activity_web;
    public static final int dialog_custom = R.layout.dialog_custom;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int dialog_logout = R.layout.dialog_logout;

    private LayoutRes() {
    }
}
