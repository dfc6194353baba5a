/*
 * Shows a dialog that collects either a password or an SMS code and can leave the current account.
 * showDialog rebuilds the dialog through initDialog on each call; initDialog binds every view
 * field, picks the starting mode from AccountSession and attaches mWatcher. The click handlers,
 * the watcher and both mode methods write to those fields, so they only work after initDialog.
 * onClick switches modes, toggles masking and starts a code request with its countdown, while
 * onOkClick checks the network and launches a coroutine for the current mode. finishLogout opens
 * the password login screen, dismisses the dialog, logs out and finishes the activity.
 */
package account.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import account.login2.AccountActions;
import account.login2.AccountSession;
import account.login2.LoginController;
import account.ui.ThemedDialog;
import analytics.Analytics;
import com.elmelin.account.R;
import coroutine.CoroutineLauncher;
import helper.AccountHelper;
import network.NetworkUtils;

/**
 * 账号退出登录的对话框帮助类
 * 负责退出当前账号，重新登录的功能
 */
public final class LogoutDialog implements View.OnClickListener {

    /**
     * 传入的activity
     * 构造时赋值
     */
    public final Activity mActivity;

    /**
     * 用于显示退出登录的dialog
     */
    public ThemedDialog mDialog;

    /**
     * TextView: 显示应该通过什么账号，获取到了短信
     */
    public TextView mTvSendVCodeTo;

    /**
     * EditText: 输入验证码或密码
     */
    public EditText mEdVcodeEdit;

    /**
     * 按钮: 点击这里，发送短信（获取短信）
     */
    public TextView mTvGetVCode;

    /**
     * 重新发送短信(获取短信)的倒计时秒数
     */
    public int mCountdownSeconds = 60;

    /**
     * 按钮: 使用密码登录的时候，点击这里显示密码
     */
    public ImageView mIvSeePws;

    /**
     * 按钮: 使用密码登录的时候，点击这里清除密码显示位置的文字
     */
    public ImageView mIvClearPwd;

    /**
     * 正在使用的是密码登录
     */
    public boolean mIsPws;

    /**
     * 密码当前是否可见
     */
    public boolean mSeePwsFlag;


    /**
     * TextView: 显示当前需要输入短信的错误信息
     */
    public TextView mTvError;

    /**
     * 重新发送短信的按钮，是否可用
     */
    public boolean mRequestCodeEnabled = true;

    /**
     * 使用密码登录的时候，分割线
     */
    public View mRectangle;

    /**
     * TextView: 显示忘记密码
     */
    public TextView mTvForgetPassword;

    /**
     * 使用密码登录的按钮(TextView)
     */
    public TextView mTvLogoutByPassword;

    /**
     * 使用验证码登录的按钮(TextView)
     */
    public TextView mTvLogoutByVcode;

    /**
     * 对话框的确定按钮
     */
    public Button mBtDialogOk;

    /**
     * 主线程的Handler, 用于重新发送短信的倒计时
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 输入框内容的监听
     * 内容改变时隐藏错误提示，恢复输入框背景
     * 根据是否有输入内容，更新确定按钮和密码图标的状态
     */
    public final TextWatcher mWatcher = new TextWatcher() {

        /**
         * 改变之前的文字
         */
        private String mTempstr;

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stores the text before each change so onTextChanged can tell whether the content
            // really changed.
            mTempstr = s.toString();
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only an actual text change clears the error and restores the normal background; e.g.
            // replacing "12" with "12" keeps the error visible.
            if (!Objects.equals(s.toString(), mTempstr)) {
                mTvError.setVisibility(View.GONE);
                mEdVcodeEdit.setBackground(mActivity.getDrawable(R.drawable.bg_edit_normal));
            }

            boolean textPresent = mEdVcodeEdit.getText().toString().length() > 0;

            if (textPresent) {
                mBtDialogOk.setTextColor(mActivity.getResources().getColor(R.color.text_enabled));
                mBtDialogOk.setClickable(true);
                mBtDialogOk.setEnabled(true);
                // With text present, the eye, divider and clear icons show only in password mode;
                // code mode forces them hidden.
                if (mIsPws) {
                    mIvSeePws.setVisibility(View.VISIBLE);
                    mRectangle.setVisibility(View.VISIBLE);
                    mIvClearPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvSeePws.setVisibility(View.GONE);
                    mRectangle.setVisibility(View.GONE);
                    mIvClearPwd.setVisibility(View.GONE);
                }
            } else {
                mBtDialogOk.setTextColor(mActivity.getResources().getColor(R.color.text_disabled));
                mBtDialogOk.setClickable(false);
                mBtDialogOk.setEnabled(false);
                // In code mode an empty field leaves the icons alone, since showVcodeLogin already
                // hid them.
                if (mIsPws) {
                    mIvSeePws.setVisibility(View.GONE);
                    mRectangle.setVisibility(View.GONE);
                    mIvClearPwd.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 方法: 构造实例
     * @param mActivity 用于退出登录的界面
     */
    public LogoutDialog(final Activity mActivity) {
        // Only stores the activity; every view field stays null until showDialog runs initDialog.
        this.mActivity = mActivity;
    }

    /**
     * 方法: 显示退出登录对话框
     */
    public static void showDefaultDialog(LogoutDialog helper) {
        // Passing null makes showDialog fall back to the logout_dialog_text string.
        helper.showDialog(null);
    }

    /**
     * 方法: 取消显示的对话框
     */
    public final void cancelDialog() {
        Dialog dialog = mDialog;
        // Cancels only a dialog that exists and is showing; otherwise nothing happens.
        if (dialog != null ? dialog.isShowing() : false) {
            dialog = mDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

    /**
     * 方法: 初始化用于退出登录的对话框
     * @param loginText 对话框显示的文字
     */
    public final void initDialog(String loginText) {
        // View: 退出登录中的自定义UI
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_logout, null);

        // R.id.iv_clear_pws
        View iconClearPwsView = contentView.findViewById(R.id.iv_clear_pws);
        // Every view is bound before any listener or mode method runs, since those read these
        // fields.
        mIvClearPwd = (ImageView) iconClearPwsView;

        // R.id.vcode_edit
        View vcodeEditView = contentView.findViewById(R.id.vcode_edit);
        mEdVcodeEdit = (EditText) vcodeEditView;

        // R.id.tv_get_vcode
        View tvGetVCodeView = contentView.findViewById(R.id.tv_get_vcode);
        mTvGetVCode = (TextView) tvGetVCodeView;

        // R.id.tv_forget_password
        View tvForgetPasswordView = contentView.findViewById(R.id.tv_forget_password);
        mTvForgetPassword = (TextView) tvForgetPasswordView;


        // R.id.logout_by_password
        View byPasswordView = contentView.findViewById(R.id.logout_by_password);
        mTvLogoutByPassword = (TextView) byPasswordView;

        // R.id.iv_see_pws
        View seePwsView = contentView.findViewById(R.id.iv_see_pws);
        mIvSeePws = (ImageView) seePwsView;

        // R.id.logout_by_vcode
        View byVcodeView = contentView.findViewById(R.id.logout_by_vcode);
        mTvLogoutByVcode = (TextView) byVcodeView;

        // R.id.rectangle
        View rectangleView = contentView.findViewById(R.id.rectangle);
        mRectangle = rectangleView;

        // R.id.tv_send_vcode_to
        View sendVcodeView = contentView.findViewById(R.id.tv_send_vcode_to);
        mTvSendVCodeTo = (TextView) sendVcodeView;

        // R.id.tv_error
        View errorView = contentView.findViewById(R.id.tv_error);

        // callback mTvError: 显示错误内容的控件, 默认隐藏
        mTvError = (TextView) errorView;
        mTvError.setVisibility(View.GONE);

        // callback mTvGetVCode: 获取短信的点击事件
        mTvGetVCode.setOnClickListener(this);

        // callback mIvSeePws: 显示密码的图标的点击事件
        mIvSeePws.setOnClickListener(this);

        // callback mIvClearPwd: 清除密码的图标的点击事件
        mIvClearPwd.setOnClickListener(this);

        // callback mTvForgetPassword: 忘记密码的点击事件
        mTvForgetPassword.setOnClickListener(this);

        // callback mTvLogoutByVcode: 使用短信登录的点击事件
        mTvLogoutByVcode.setOnClickListener(this);

        // callback mTvLogoutByPassword: 使用密码登录的点击事件
        mTvLogoutByPassword.setOnClickListener(this);


        // 取消按钮的文字资源
        String btCancel = mActivity.getResources().getString(R.string.cancel);
        // 确定按钮的文字资源
        String btOk = mActivity.getResources().getString(R.string.ok);
        // The dialog's buttons forward to the static handlers with this instance, so they read the
        // fields bound above.
        View.OnClickListener cancelAction = v -> onCancelClick(this, v);
        View.OnClickListener okAction = v -> onOkClick(this, v);
        // 初始化Dialog: 初始化退出登录的对话框
        mDialog = DialogHelper.showCustomDialog(mActivity, loginText, contentView, btCancel, btOk, cancelAction, okAction);

        // A user with a password of their own starts in password mode, others in code mode. This
        // must run after the views above are bound, since both mode methods write to them.
        boolean isPwdLogin = AccountSession.isSelfModifyPassword();
        if (isPwdLogin) {
            this.showPasswordLogin();
        } else {
            this.showVcodeLogin();
        }

        String firstString = mActivity.getResources().getString(R.string.send_vcode_to);
        // The masked phone fills the placeholder in the send_vcode_to string.
        String secondString = String.format(firstString, new Object[]{LoginController.INSTANCE.getMaskedPhone(mActivity.getApplicationContext())});
        mTvSendVCodeTo.setText(secondString);
        Dialog dialog = mDialog;
        Button okButton;
        if (dialog != null) {
            okButton = (Button) dialog.findViewById(R.id.bt_dialog_ok);
        } else {
            okButton = null;
        }

        // The OK button is looked up through the dialog rather than contentView; requireNonNull
        // throws NullPointerException if the dialog is null or has no bt_dialog_ok.
        Objects.requireNonNull(okButton);
        mBtDialogOk = okButton;

        // OK starts disabled because the mode method above just emptied the field; mWatcher
        // enables it once text is typed.
        mBtDialogOk.setTextColor(mActivity.getResources().getColor(R.color.text_disabled));
        mBtDialogOk.setClickable(false);
        mBtDialogOk.setEnabled(false);

        // The watcher is attached last because the mode methods call setText(null), which would
        // otherwise run onTextChanged while mBtDialogOk was still null.
        mEdVcodeEdit.addTextChangedListener(mWatcher);
        mEdVcodeEdit.requestFocus();
    }

    /**
     * 方法: 显示退出登录对话框
     * @param text 对话框显示的文字, 为空时使用默认文字
     */
    public final void showDialog(String text) {
        // Does nothing when the activity is finishing or destroyed, or when a dialog is already
        // showing; otherwise each call rebuilds the dialog, so the mode and the input start over.
        if (!mActivity.isFinishing()) {
            if (!mActivity.isDestroyed()) {
                Dialog dialog = mDialog;
                if (!(dialog != null ? dialog.isShowing() : false)) {
                    // Null or empty text falls through to the default logout_dialog_text below.
                    if (text != null) {
                        if (!(text.length() == 0)) {
                            initDialog(text);
                            dialog = mDialog;
                            if (dialog != null) {
                                dialog.show();
                            }
                            return;
                        }
                    }

                    initDialog(mActivity.getApplication().getString(R.string.logout_dialog_text));
                    dialog = mDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * 方法: 显示密码登录的界面
     */
    public final void showPasswordLogin() {
        mIsPws = true;

        mEdVcodeEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The password starts masked, so the eye and its flag start closed too.
        mSeePwsFlag = false;
        mIvSeePws.setImageResource(R.drawable.ic_eye_closed);

        mTvError.setVisibility(View.GONE);

        // Plain text input with no password variation, so masking comes only from the
        // transformation method set above.
        mEdVcodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        // Replaces the 6-character limit set by code mode with an effectively unlimited one;
        // setFilters swaps the whole filter array.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(Integer.MAX_VALUE);
        mEdVcodeEdit.setFilters(new InputFilter[]{lengthFilter});

        // Clears anything typed in the other mode; once mWatcher is attached, this also disables
        // OK.
        mEdVcodeEdit.setText(null);

        String str = mActivity.getResources().getString(R.string.password_hint);
        mEdVcodeEdit.setHint(str);

        // Password mode shows the forgot-password link and the switch to code mode, and hides the
        // SMS controls.
        mTvForgetPassword.setVisibility(View.VISIBLE);
        mTvSendVCodeTo.setVisibility(View.GONE);
        mTvGetVCode.setVisibility(View.GONE);
        mTvLogoutByVcode.setVisibility(View.VISIBLE);
        mTvLogoutByPassword.setVisibility(View.GONE);
    }

    /**
     * 方法: 显示短信登录的界面
     */
    public final void showVcodeLogin() {
        mIsPws = false;

        // Shows digits unmasked, undoing the masking left over from password mode.
        mEdVcodeEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        mEdVcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Codes are capped at 6 characters; e.g. a seventh digit typed is rejected by the filter.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
        mEdVcodeEdit.setFilters(new InputFilter[]{lengthFilter});

        mEdVcodeEdit.setText(null);

        CharSequence hint = mActivity.getApplication().getResources().getText(R.string.vcode_hint);
        mEdVcodeEdit.setHint(hint);

        mTvError.setVisibility(View.GONE);
        // The divider and both password icons are hidden here because mWatcher only shows them in
        // password mode.
        mRectangle.setVisibility(View.GONE);
        mIvSeePws.setVisibility(View.GONE);
        mIvClearPwd.setVisibility(View.GONE);
        mTvGetVCode.setVisibility(View.VISIBLE);
        mTvLogoutByPassword.setVisibility(View.VISIBLE);
        mTvLogoutByVcode.setVisibility(View.GONE);
        mTvForgetPassword.setVisibility(View.GONE);
        mTvSendVCodeTo.setVisibility(View.VISIBLE);
    }

    /**
     * 方法: 监听控件, 根据不同的ID执行不同的动作
     */
    @Override
    public final void onClick(View v) {
        // Branches are exclusive by view ID; tv_get_vcode is acted on only while
        // mRequestCodeEnabled is true, so taps during the countdown do nothing.
        int clickId = v.getId();

        if (clickId == R.id.tv_forget_password) {
            AccountNavigator.startForgetPassword(mActivity);
            return;
        }

        // 点击界面的'密码登录', 切换到密码登录界面
        if (clickId == R.id.logout_by_password) {
            this.showPasswordLogin();
            return;
        }

        // 点击界面的'验证码登录', 切换到验证码登录界面
        if (clickId == R.id.logout_by_vcode) {
            this.showVcodeLogin();
            return;
        }


        if (clickId == R.id.iv_see_pws) {
            TransformationMethod method;
            // mSeePwsFlag holds the state before the tap: false means the text is masked, so this
            // branch reveals it.
            if (!mSeePwsFlag) {
                //更改显示密码图片为睁眼
                mIvSeePws.setImageResource(R.drawable.ic_eye_open);
                // 设置密码可见
                method = HideReturnsTransformationMethod.getInstance();
                // 设置输入框中的内容可见
                mEdVcodeEdit.setTransformationMethod(method);
            } else {
                //更改显示密码图片为闭眼
                mIvSeePws.setImageResource(R.drawable.ic_eye_closed);
                // 设置密码不可见
                method = PasswordTransformationMethod.getInstance();
                // 设置输入框中的内容不可见
                mEdVcodeEdit.setTransformationMethod(method);
            }

            // Flipped after the switch so it records the new state for the next tap.
            mSeePwsFlag = !mSeePwsFlag;
            // 当切换到 显示密码 或者切换到 不显示密码, 需要设置光标
            int len = mEdVcodeEdit.getText().length();
            //将光标设置到编辑框最右侧
            mEdVcodeEdit.setSelection(len);
            return;
        }


        if (clickId == R.id.iv_clear_pws) {
            // Clearing to empty makes mWatcher hide the eye, divider and clear icons and disable
            // OK.
            mEdVcodeEdit.setText("");
            return;
        }

        // 点击获取验证码的按钮
        if (clickId == R.id.tv_get_vcode && mRequestCodeEnabled) {
            // 隐藏错误, 开始重新发送的倒计时, 发送验证码
            mTvError.setVisibility(View.GONE);
            Analytics.logEvent("click_get_vcode", "LogoutHelper");
            // Blocks further code requests until enableVcode sets the flag back.
            mRequestCodeEnabled = false;
            // The countdown is posted first and the code request is launched right after; they run
            // independently, and the flag above keeps a second tap from starting another pair.
            mHandler.post(new CountdownRunnable(this));
            CoroutineLauncher.launch(new SendVcodeCoroutine(this, null));
        }
    }

    /**
     * 方法: 显示错误的对话框内容
     * @param message 对话框要显示的错误内容
     */
    public static final void showError(LogoutDialog helper, String message) {
        // Shows the message in red above the field; the next real edit seen by mWatcher, or a mode
        // switch, hides it again.
        EditText editText = helper.mEdVcodeEdit;
        // 设置错误背景
        editText.setBackground(helper.mActivity.getDrawable(R.drawable.bg_edit_error));
        TextView tvError = helper.mTvError;
        // 输入框上面错误提示可见
        tvError.setVisibility(View.VISIBLE);
        tvError = helper.mTvError;
        // 设置错误内容
        tvError.setText(message);
    }

    /**
     * 方法: 点击了确定按钮, 根据登录方式提交退出登录
     */
    public static void onOkClick(LogoutDialog helper, View view) {
        // 如果没有连接到网络, 显示错误界面
        if (!NetworkUtils.isConnected(AccountHelper.getMApplication())) {
            // With no network, the error is shown the same way as in showError and no request is
            // launched, so the dialog stays open for a retry.
            String message = AccountHelper.getMApplication().getString(R.string.not_network);
            // 设置输入框的错误背景
            EditText editText = helper.mEdVcodeEdit;
            editText.setBackground(helper.mActivity.getDrawable(R.drawable.bg_edit_error));
            TextView tvError = helper.mTvError;
            // 输入框上面错误提示可见
            tvError.setVisibility(View.VISIBLE);
            tvError = helper.mTvError;
            // 设置没有网络的错误提示
            tvError.setText(message);
            return;
        }

        // 如果成功连接到网络
        if (helper.mIsPws) {
            // The mode at the moment of the tap decides which coroutine handles the input.
            CoroutineLauncher.launch(new PasswordLoginCoroutine(helper, null));
        } else {
            CoroutineLauncher.launch(new VcodeLoginCoroutine(helper, null));
        }

    }

    /**
     * 方法: 打开新的界面, 关闭对话框并结束当前界面
     */
    public static final void finishLogout(LogoutDialog helper) {
        // Starts the password login screen from the application context and logs out through
        // AccountActions. The dialog is dismissed before finish() so it is not left on a finishing
        // activity.
        Activity activity = helper.mActivity;
        Context applicationContext = activity.getApplicationContext();
        activity.startActivity(AccountNavigator.createPasswordLoginIntent(applicationContext));
        Dialog dialog = helper.mDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Application application = helper.mActivity.getApplication();
        AccountActions.logout(application);
        helper.mActivity.finish();
    }

    /**
     * 关闭对话框
     * @param view 被点击的控件
     */
    public static void onCancelClick(LogoutDialog helper, View view) {
        // Cancel only dismisses the dialog; no logout or request is started.
        Dialog dialog = helper.mDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 获取验证码控件
     * @return 获取验证码控件
     */
    public static final TextView getGetVcodeView(LogoutDialog helper) {
        // The static accessors below take the instance explicitly; every view they return is null
        // until initDialog has run.
        return helper.mTvGetVCode;
    }

    /**
     * 获取显示错误的对话框控件
     * @return 显示错误的对话框控件
     */
    public static final TextView getErrorView(LogoutDialog helper) {
        return helper.mTvError;
    }

    /**
     * 方法: 获取重新发送短信(获取短信)的倒计时秒数
     * @return 重新发送短信(获取短信)的倒计时秒数
     */
    public static final int getCountdownSeconds(LogoutDialog helper) {
        // Starts at 60; only setCountdownSeconds changes it.
        return helper.mCountdownSeconds;
    }

    /**
     * 方法: 设置当前对话框倒计时结束，短信重新发送的按钮可用
     */
    public static final void enableVcode(LogoutDialog helper) {
        // Re-opens the tv_get_vcode branch of onClick; it does not change how the view looks.
        helper.mRequestCodeEnabled = true;
    }

    /**
     * 方法: 设置重新发送短信(获取短信)的倒计时秒数
     * @param seconds 倒计时秒数
     */
    public static final void setCountdownSeconds(LogoutDialog helper, int seconds) {
        // Stores the value only; no view is updated.
        helper.mCountdownSeconds = seconds;
    }

    public static final ImageView getClearPwdIcon(LogoutDialog helper) {
        return helper.mIvClearPwd;
    }

    /**
     * 正在使用密码登录则返回true
     * @return  密码登录 true, 不是 false
     */
    public static final boolean isLoginByPassword(LogoutDialog helper) {
        // Set by the mode methods, so it reflects the mode currently shown.
        return helper.mIsPws;
    }

    public static final ImageView getSeePwsIcon(LogoutDialog helper) {
        return helper.mIvSeePws;
    }

    public static final Button getOkButton(LogoutDialog helper) {
        return helper.mBtDialogOk;
    }

    public static final EditText getVcodeEdit(LogoutDialog helper) {
        return helper.mEdVcodeEdit;
    }

    /**
     * Returns the divider next to the password icons, which is visible only in password mode with
     * text entered.
     */
    public static final View getRectangleView(LogoutDialog helper) {
        return helper.mRectangle;
    }

    public final Activity getActivity() {
        return this.mActivity;
    }

    /**
     * The handler is bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler getHandler() {
        return this.mHandler;
    }
}
