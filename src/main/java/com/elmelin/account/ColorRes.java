package com.elmelin.account;

/**
 * Colours of the account module, read from R.
 */
public final class ColorRes {
    public static final int empty_btn_txt_color = R.color.empty_btn_txt_color;
    public static final int not_empty_btn_txt_color = R.color.not_empty_btn_txt_color;
    public static final int send_code_disabled = R.color.send_code_disabled;
    public static final int send_code_enabled = R.color.send_code_enabled;
    public static final int text_disabled = R.color.text_disabled;
    public static final int text_enabled = R.color.text_enabled;

    // the same resources under the names other callers use
    public static final int sendCodeEnabled = R.color.send_code_enabled;
    public static final int sendCodeDisabled = R.color.send_code_disabled;

    private ColorRes() {
    }
}
