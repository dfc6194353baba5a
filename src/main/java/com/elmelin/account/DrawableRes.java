package com.elmelin.account;

/**
 * Drawables of the account module, read from R.
 */
public final class DrawableRes {
    public static final int bg_edit_error = R.drawable.bg_edit_error;
    public static final int bg_edit_normal = R.drawable.bg_edit_normal;
    public static final int dialog_background = R.drawable.dialog_background;
    public static final int empty_btn_bg = R.drawable.empty_btn_bg;
    public static final int hi_mod_detail_default_icon = R.drawable.hi_mod_detail_default_icon;
    public static final int ic_eye_closed = R.drawable.ic_eye_closed;
    public static final int ic_eye_open = R.drawable.ic_eye_open;
    public static final int ic_password_hidden = R.drawable.ic_password_hidden;
    public static final int ic_password_visible = R.drawable.ic_password_visible;
    public static final int loading_background = R.drawable.loading_background;
    public static final int not_empty_btn_bg = R.drawable.not_empty_btn_bg;

    // the same resources under the names other callers use
    public static final int defaultAvatar = R.drawable.hi_mod_detail_default_icon;

    private DrawableRes() {
    }
}
