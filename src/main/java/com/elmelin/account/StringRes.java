package com.elmelin.account;

/**
 * Strings of the account module, read from R.
 */
public final class StringRes {
    public static final int agree = R.string.agree;
    public static final int bind_phone = R.string.bind_phone;
    public static final int bind_wechat_success = R.string.bind_wechat_success;
    public static final int cancel = R.string.cancel;
    public static final int change_bind_phone = R.string.change_bind_phone;
    public static final int change_bind_phone_successfully = R.string.change_bind_phone_successfully;
    public static final int change_password = R.string.change_password;
    public static final int change_password_successfully = R.string.change_password_successfully;
    public static final int confirm = R.string.confirm;
    public static final int exit_dialog_message = R.string.exit_dialog_message;
    public static final int exit_dialog_negative = R.string.exit_dialog_negative;
    public static final int exit_dialog_positive = R.string.exit_dialog_positive;
    public static final int exit_dialog_title = R.string.exit_dialog_title;
    public static final int forget_password = R.string.forget_password;
    public static final int get_verification_code = R.string.get_verification_code;
    public static final int loading = R.string.loading;
    public static final int logout_dialog_text = R.string.logout_dialog_text;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int no_network_tip = R.string.no_network_tip;
    public static final int not_network = R.string.not_network;
    public static final int ok = R.string.ok;
    public static final int password = R.string.password;
    public static final int password_hint = R.string.password_hint;
    public static final int password_login = R.string.password_login;
    public static final int password_login_agreement = R.string.password_login_agreement;
    public static final int privacy_policy = R.string.privacy_policy;
    public static final int resend_countdown = R.string.resend_countdown;
    public static final int reset_password_successfully = R.string.reset_password_successfully;
    public static final int send_vcode_to = R.string.send_vcode_to;
    public static final int set_dialog_btn_text_setting = R.string.set_dialog_btn_text_setting;
    public static final int set_password = R.string.set_password;
    public static final int set_password_successfully = R.string.set_password_successfully;
    public static final int ssl_alert_title = R.string.ssl_alert_title;
    public static final int user_agreement = R.string.user_agreement;
    public static final int vcode = R.string.vcode;
    public static final int vcode_hint = R.string.vcode_hint;
    public static final int vcode_login = R.string.vcode_login;
    public static final int vcode_login_agreement = R.string.vcode_login_agreement;
    public static final int verified_title = R.string.verified_title;
    public static final int wechat_auth_cancelled = R.string.wechat_auth_cancelled;
    public static final int wechat_auth_denied = R.string.wechat_auth_denied;

    // the same resources under the names other callers use
    public static final int resendCountdown = R.string.resend_countdown;
    public static final int sendLoginCode = R.string.get_verification_code;

    private StringRes() {
    }
}
