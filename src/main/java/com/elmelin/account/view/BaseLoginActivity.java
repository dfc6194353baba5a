/*
 * Runs a phone-number login screen and leaves the actual login, page name, code hint and click
 * handling to subclasses. bindViews must run first, because setupListeners, applyPhoneFromIntent
 * and every watcher use the view fields without null checks. Text watchers, focus listeners and
 * the IME action listener keep two flags (phoneInvalid, loginCodeError) and the enabled state of
 * pressAnimLayout in step with the inputs, and that enabled state decides whether a login may
 * start. The agreement dialog resumes whichever action was waiting, chosen by wechatLoginPending.
 * A broadcast receiver is registered in onCreate and unregistered in onDestroy, which also clears
 * the handler and cancels any open dialog.
 */
package com.elmelin.account.view;

import analytics.Analytics;
import config.AccountInfo;
import account.login.AccountNavigator;
import account.login.DialogHelper;
import account.login.PolicyAgreementStringBuilder;
import account.login2.WechatManager;
import account.ui.ThemedDialog;
import account.util.KeyboardHelper;
import account.validation.Validator;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelin.account.R;
import com.elmelin.account.view.helper.PressAnimLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The class registers itself as click listener for the login button, the other-login view and the
 * WeChat view but does not implement onClick, so each subclass decides what those taps do.
 */
public abstract class BaseLoginActivity extends BaseCompatActivity implements View.OnClickListener{
    public EditText phoneEditText;
    public TextView phoneErrorMessage;
    public EditText loginCodeEditText;
    public TextView loginCodeErrorMessage;
    public PressAnimLayout pressAnimLayout;
    public Button loginButton;
    public TextView agreementText;
    public CheckBox agreementCheckBox;
    public View otherLoginView;
    public View wechatLoginView;
    /**
     * Set only by phoneFocusListener when the phone field loses focus. It is read when the field
     * regains focus, so an invalid number keeps its error border while being edited.
     */
    public boolean phoneInvalid;
    /**
     * True exactly while updateLoginCodeError is showing an error message. loginCodeFocusListener
     * reads it to choose the error border on focus.
     */
    public boolean loginCodeError;

    public ThemedDialog dialog;
    public PolicyAgreementStringBuilder policyAgreementStringBuilder;
    /**
     * Set by markWechatLoginPending and cleared on refuse or after startWechatLogin. It makes the
     * dialog's agree button start WeChat login instead of performLogin.
     */
    public boolean wechatLoginPending;
    public WechatLoginReceiver wechatReceiver;
    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks and messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.track("enterPage", getPageName(), null);

        // The receiver is created only once, so the instance registered here is the same one
        // onDestroy unregisters.
        if (wechatReceiver == null) {
            wechatReceiver = new WechatLoginReceiver(this);
        }

        // Receives the result broadcast of the WeChat login
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED delivers only broadcasts sent from within this app.
            registerReceiver(wechatReceiver, new IntentFilter("com.elmelin.account.action.wechat.login.complete"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatReceiver, new IntentFilter("com.elmelin.account.action.wechat.login.complete"));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (wechatReceiver != null) {
            unregisterReceiver(wechatReceiver);
        }
        handler.removeCallbacksAndMessages(null);
        // Cancelling a showing dialog here stops it from outliving the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0, 1 or 2 that return RESULT_OK reach handleLoginResult; cancelled
        // results and other codes are ignored.
        if (requestCode == 0 || requestCode == 1 || requestCode == 2) {
            if (resultCode == RESULT_OK) {
                handleLoginResult(data);
            }
        }
    }

    /**
     * Call after the content view is set and before setupListeners or applyPhoneFromIntent.
     */
    public void bindViews() {
        phoneEditText = findViewById(R.id.et_phone);
        phoneErrorMessage = findViewById(R.id.tv_phone_error_msg);
        loginCodeEditText = findViewById(R.id.et_login_code);
        loginCodeErrorMessage = findViewById(R.id.tv_login_code_error_msg);
        pressAnimLayout = findViewById(R.id.pressAnimLayout);
        loginButton = findViewById(R.id.btn_login);
        agreementText = findViewById(R.id.tv_agreement);
        otherLoginView = findViewById(R.id.tv_switch_login_mode);
        wechatLoginView = findViewById(R.id.wechat_login);
        agreementCheckBox = findViewById(R.id.cb_agreement);
    }

    /**
     * A missing or empty "phone" extra just clears the field and moves no focus. Otherwise the
     * number is filled in and focus goes to the code field only if the number validates. For
     * example, a partial number leaves the cursor at the end of the phone field so the user can
     * finish it.
     */
    public final void applyPhoneFromIntent(Intent intent) {
        String phone = intent.getStringExtra("phone");
        if (phone == null || phone.length() == 0) {
            getPhoneEditText().setText("");
        } else {
            getPhoneEditText().setText(phone);
            // Surrounding spaces are trimmed only for the check; the field keeps the untrimmed
            // text.
            if (!Validator.isValidPhone(StringsKt.trim(getPhoneEditText().getText().toString()).toString())) {
                getPhoneEditText().setSelection(getPhoneEditText().length());
                getPhoneEditText().requestFocus();
            } else {
                // Selecting at length() places the cursor after any existing code text.
                getLoginCodeEditText().setSelection(getLoginCodeEditText().length());
                getLoginCodeEditText().requestFocus();
            }
        }
    }

    public abstract String getPageName();

    public void setupListeners() {
        // showAgreementDialog also uses this builder, so setupListeners must run before that
        // dialog can be shown.
        policyAgreementStringBuilder = new PolicyAgreementStringBuilder(this, new PolicyAgreementStringBuilder.Callback() {
            @Override
            public void onUserAgreementClick() {
                AccountNavigator.startUserAgreement(BaseLoginActivity.this);
            }

            @Override
            public void onPrivacyClick() {
                AccountNavigator.startPrivacyPolicy(BaseLoginActivity.this);
            }
        });
        // Without LinkMovementMethod the clickable spans in the agreement text would not receive
        // taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // 覆盖底部选中时的高亮色
        agreementText.setHighlightColor(Color.TRANSPARENT);
        // Taps on the text outside the link spans toggle the checkbox.
        agreementText.setOnClickListener(v -> agreementCheckBox.setChecked(!agreementCheckBox.isChecked()));
        // Login starts disabled and becomes enabled only through updateLoginButtonState or
        // restoreInputState.
        pressAnimLayout.setEnabled(false);
        loginButton.setOnClickListener(this);
        otherLoginView.setOnClickListener(this);
        wechatLoginView.setOnClickListener(this);
        wechatLoginView.setVisibility(AccountInfo.isWechatLoginEnabled() ? View.VISIBLE : View.GONE);

        phoneEditText.addTextChangedListener(phoneTextWatcher);
        phoneEditText.setOnEditorActionListener(editorActionListener);
        phoneEditText.setOnFocusChangeListener(phoneFocusListener);

        loginCodeEditText.addTextChangedListener(loginCodeTextWatcher);
        loginCodeEditText.setOnEditorActionListener(editorActionListener);
        loginCodeEditText.setOnFocusChangeListener(loginCodeFocusListener);
    }

    /**
     * The dialog is stored in the field so that the refuse and agree handlers and onDestroy can
     * dismiss or cancel it.
     */
    public final void showAgreementDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        TextView tvAgreement = view.findViewById(R.id.tv_dialog_agreement);
        tvAgreement.setText(getPolicyAgreementStringBuilder().parse(R.string.agreement_context));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        dialog = DialogHelper.showCustomDialog(
                this,
                getResources().getString(R.string.service_privacy),
                view,
                getResources().getString(R.string.refuse),
                getResources().getString(R.string.agree),
                v -> onRefuseClick(),
                v -> onAgreeClick()
        );
    }
    /**
     * Refusing drops any pending WeChat login and leaves the agreement unchecked.
     */
    private void onRefuseClick() {
        wechatLoginPending = false;
        agreementCheckBox.setChecked(false);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Agreeing checks the box, then resumes the waiting action: WeChat login if it was marked
     * pending, otherwise performLogin.
     */
    private void onAgreeClick() {
        agreementCheckBox.setChecked(true);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (wechatLoginPending) {
            startWechatLogin();
            wechatLoginPending = false;
        } else {
            performLogin();
        }
    }

    public final void startWechatLogin() {
        Analytics.track("click_wechat_login", getPageName(), null);
        // the app is registered with WeChat only when WeChat was installed
        if (!WechatManager.isRegistered()) {
            Toast.makeText(this, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        WechatManager.sendLoginAuth();
    }

    public abstract void performLogin();

    /**
     * Every edit to the phone hides the phone error, calls the onPhoneChanged hook, recomputes the
     * login button and also clears any login-code error.
     */
    public final TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        @Override
        public final void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
            phoneErrorMessage.setVisibility(View.GONE);
            phoneErrorMessage.setText(null);
            onPhoneChanged();
            updateLoginButtonState();
            updateLoginCodeError(null);
        }
    };
    /**
     * previousText is captured before each change. The code error is cleared only when the text
     * really differs, so replacing "1234" with "1234" leaves the error visible.
     */
    public final TextWatcher loginCodeTextWatcher = new TextWatcher() {
        private String previousText;
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        @Override
        public final void afterTextChanged(Editable s) {
            onLoginCodeTextChanged(loginCodeEditText);
            updateLoginButtonState();
            if (!Intrinsics.areEqual(s.toString(), previousText)) {
                updateLoginCodeError(null);
            }
        }
    };

    /**
     * Hook for subclasses, called after each phone edit and before the button state is recomputed.
     */
    public void onPhoneChanged() {
    }

    /**
     * Hook for subclasses, called with the code field after each edit.
     */
    public void onLoginCodeTextChanged(EditText mEtLoginCode) {
    }

    /**
     * Used by both fields. Next or Done starts a login only when updateLoginButtonState reports
     * valid input, and that call also refreshes the button. Returning false otherwise lets the
     * IME's default action run, such as moving focus.
     */
    public final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) && updateLoginButtonState()) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            KeyboardHelper.hideKeyboard(applicationContext, phoneEditText, loginCodeEditText);
            performLogin();
            return true;
        }
        return false;
    };

    /**
     * On focus the border follows phoneInvalid and the hint is removed. On blur the trimmed number
     * is validated, which sets the border, the error text and phoneInvalid, and the hint returns
     * only if the field is empty.
     */
    public View.OnFocusChangeListener phoneFocusListener = (v, hasFocus) -> {
        if (hasFocus) {
            EditText et = getPhoneEditText();
            et.setBackground(this.getDrawable(phoneInvalid ? R.drawable.shape_error_stroke_rectangle_16 : R.drawable.shape_textbox_border_focus));
            et.setHint(null);
        } else {
            boolean phoneValid = Validator.isValidPhone(StringsKt.trim(getPhoneEditText().getText().toString()).toString());
            if (phoneValid) {
                getPhoneEditText().setBackground(this.getDrawable(R.drawable.shape_textbox_border_normal));
                getPhoneErrorMessage().setVisibility(View.GONE);
                getPhoneErrorMessage().setText(null);
                phoneInvalid = false;
            } else {
                getPhoneEditText().setBackground(this.getDrawable(R.drawable.shape_error_stroke_rectangle_16));
                getPhoneErrorMessage().setVisibility(View.VISIBLE);
                getPhoneErrorMessage().setText(R.string.phone_invalid);
                phoneInvalid = true;
            }
            if (getPhoneEditText().getText().length() == 0) {
                getPhoneEditText().setHint(R.string.phone_hint);
            }
        }
    };

    public abstract String getLoginCodeHint();

    /**
     * On blur the border always returns to normal, even while loginCodeError is true. The flag is
     * kept, so focusing the field again brings back the error border.
     */
    public View.OnFocusChangeListener loginCodeFocusListener = (v, hasFocus) -> {
        if (hasFocus) {
            EditText et = getLoginCodeEditText();
            et.setBackground(this.getDrawable(this.loginCodeError ? R.drawable.shape_error_stroke_rectangle_16 : R.drawable.shape_textbox_border_focus));
            et.setHint(null);
        } else {
            getLoginCodeEditText().setBackground(this.getDrawable(R.drawable.shape_textbox_border_normal));
            if (getLoginCodeEditText().getText().length() == 0) {
                getLoginCodeEditText().setHint(getLoginCodeHint());
            }
        }
    };

    /**
     * Hides the keyboard, clears the code error, disables both inputs and the button, and shows
     * the loading text on the button.
     */
    public final void setLoadingState() {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        KeyboardHelper.hideKeyboard(applicationContext, getPhoneEditText(), getLoginCodeEditText());
        updateLoginCodeError(null);
        getPhoneEditText().setEnabled(false);
        getLoginCodeEditText().setEnabled(false);
        pressAnimLayout.setEnabled(false);
        getLoginButton().setText(R.string.login_loading);
    }

    /**
     * Re-enables the inputs and pressAnimLayout without re-checking the fields; the button text
     * set by setLoadingState is not changed here.
     */
    public void restoreInputState() {
        getPhoneEditText().setEnabled(true);
        getLoginCodeEditText().setEnabled(true);
        pressAnimLayout.setEnabled(true);
    }

    /**
     * Enabled only for a phone number that is valid after trimming and a code that is non-empty
     * without trimming, so a code of " " counts. Example: a valid phone with code "" returns
     * false, and typing "1" makes it true.
     */
    public final boolean updateLoginButtonState() {
        pressAnimLayout.setEnabled(Validator.isValidPhone(StringsKt.trim(getPhoneEditText().getText().toString()).toString()) && getLoginCodeEditText().getText().toString().length() > 0);
        return pressAnimLayout.isEnabled();
    }

    /**
     * The parameter is the error text to show. Null or "" clears the error and restores the focus
     * or normal border; any other text, for example "wrong code", shows it with the error border
     * and sets loginCodeError.
     */
    public final void updateLoginCodeError(String loginCodeHint) {
        if (TextUtils.isEmpty(loginCodeHint)) {
            (getLoginCodeEditText().hasFocus() ? getLoginCodeEditText() : getLoginCodeEditText()).setBackground(this.getDrawable(getLoginCodeEditText().hasFocus() ? R.drawable.shape_textbox_border_focus : R.drawable.shape_textbox_border_normal));
            loginCodeErrorMessage.setText(null);
            loginCodeErrorMessage.setVisibility(View.GONE);
            loginCodeError = false;
        } else {
            getLoginCodeEditText().setBackground(this.getDrawable(R.drawable.shape_error_stroke_rectangle_16));
            loginCodeErrorMessage.setVisibility(View.VISIBLE);
            loginCodeErrorMessage.setText(loginCodeHint);
            loginCodeError = true;
        }
    }

    /**
     * Must be called only on a PasswordLoginActivity, because the cast fails for any other
     * subclass. The phone text is passed on untrimmed.
     */
    public final void switchToVerificationCodeLogin() {
        PasswordLoginActivity activity = (PasswordLoginActivity) this;
        Analytics.track("click_vocde_login", activity.getPageName(), null);
        AccountNavigator.startVerificationCodeLogin(activity, phoneEditText.getText().toString());
    }

    /**
     * Must be called only on a VerificationCodeLoginActivity, because the cast fails otherwise.
     */
    public final void switchToPasswordLogin() {
        VerificationCodeLoginActivity activity = (VerificationCodeLoginActivity) this;
        Analytics.track("click_pwd_login", activity.getPageName(), null);
        AccountNavigator.startPasswordLogin(activity, phoneEditText.getText().toString());
    }

    public final void openResetPassword() {
        // The cast means this must be called on a PasswordLoginActivity.
        Analytics.track("click_reset_psw", ((PasswordLoginActivity) this).getPageName(), null);
        AccountNavigator.startForgetPassword(this);
    }

    /** The token (extra access_token) goes back to the screen that asked for a login. */
    public void handleLoginResult(Intent data) {
        // By default the result intent goes straight to finishWithResult; subclasses may override
        // this method.
        finishWithResult(data);
    }

    /**
     * Static entry that forwards the result to the activity. Because the call is virtual, any
     * subclass override of handleLoginResult still applies.
     */
    public static final void dispatchLoginResult(BaseLoginActivity activity, Intent result) {
        activity.handleLoginResult(result);
    }

    /**
     * Call this before showAgreementDialog so that agreeing starts WeChat login instead of
     * performLogin.
     */
    public final void markWechatLoginPending() {
        wechatLoginPending = true;
    }

    public final Button getLoginButton() {
        return loginButton;
    }

    public final CheckBox getAgreementCheckBox() {
        return agreementCheckBox;
    }

    public final EditText getLoginCodeEditText() {
        return loginCodeEditText;
    }

    public final EditText getPhoneEditText() {
        return phoneEditText;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final PolicyAgreementStringBuilder getPolicyAgreementStringBuilder() {
        return policyAgreementStringBuilder;
    }

    public final TextView getAgreementText() {
        return agreementText;
    }

    public final View getOtherLoginView() {
        return otherLoginView;
    }

    public final TextView getPhoneErrorMessage() {
        return phoneErrorMessage;
    }
}
