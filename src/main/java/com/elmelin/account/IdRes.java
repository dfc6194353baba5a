package com.elmelin.account;

/**
 * Ids of the account screens' views, read from R.
 */
public final class IdRes {
    public static final int bt_dialog_cancel = R.id.bt_dialog_cancel;
    public static final int bt_dialog_ok = R.id.bt_dialog_ok;
    public static final int bt_success_ok = R.id.bt_success_ok;
    public static final int btn_login = R.id.btn_login;
    public static final int btn_submit = R.id.btn_submit;
    public static final int error_view = R.id.error_view;
    public static final int error_view_stub = R.id.error_view_stub;
    public static final int et_id_card = R.id.et_id_card;
    public static final int et_user_name = R.id.et_user_name;
    public static final int fl_content = R.id.fl_content;
    public static final int iv_clear_password = R.id.iv_clear_password;
    public static final int iv_clear_pws = R.id.iv_clear_pws;
    public static final int iv_see_pws = R.id.iv_see_pws;
    public static final int iv_show_login_code = R.id.iv_show_login_code;
    public static final int iv_user_avatar = R.id.iv_user_avatar;
    public static final int ll_loading = R.id.ll_loading;
    public static final int loading_animation = R.id.loading_animation;
    public static final int logout_by_password = R.id.logout_by_password;
    public static final int logout_by_vcode = R.id.logout_by_vcode;
    public static final int rectangle = R.id.rectangle;
    public static final int tv_error = R.id.tv_error;
    public static final int tv_forget_login_code = R.id.tv_forget_login_code;
    public static final int tv_forget_password = R.id.tv_forget_password;
    public static final int tv_get_vcode = R.id.tv_get_vcode;
    public static final int tv_idcard_err_msg = R.id.tv_idcard_err_msg;
    public static final int tv_loading_message = R.id.tv_loading_message;
    public static final int tv_register = R.id.tv_register;
    public static final int tv_send_login_code = R.id.tv_send_login_code;
    public static final int tv_send_vcode_to = R.id.tv_send_vcode_to;
    public static final int tv_switch_login_mode = R.id.tv_switch_login_mode;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_user_idcard = R.id.tv_user_idcard;
    public static final int tv_user_name = R.id.tv_user_name;
    public static final int vcode_edit = R.id.vcode_edit;
    public static final int web_view = R.id.web_view;
    public static final int wechat_login = R.id.wechat_login;

    private IdRes() {
    }
}
