package com.elmelin.account;

/**
 * Styles of the account module, read from R.
 */
public final class StyleRes {
    public static final int custom_dialog_style = R.style.custom_dialog_style;
    public static final int loading_dialog_style = R.style.loading_dialog_style;

    private StyleRes() {
    }
}
