/*
 * Runs the real-name verification form: a name field, an ID-card field, an error label and a
 * submit button. Two text watchers recompute the button's style and clickability on every edit,
 * enabling it only when both fields are non-empty. They also clear any ID-card error that
 * showIdCardError raised. A tap on the button reads both fields and passes them, with the
 * activity, to a SubmitLambda started through CoroutineLauncher. The views must be bound in
 * onCreate before the watchers, onClick or the static accessors run, and hasIdCardError is the
 * flag that links the error label to the watchers.
 */
package com.elmelin.account.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelin.account.R;

import kotlin.jvm.internal.Intrinsics;

import network.NetworkUtils;

import account.ui.NoNetworkDialogListener;
import account.ui.SubmitLambda;
import account.ui.VerifyLambda;

/**
 * 实名认证页面
 */
public final class VerifiedActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Kept so onDestroy can dismiss it and so onCreate does not build a second dialog while one is
     * already showing.
     */
    public AlertDialog noNetworkDialog;
    /**
     * Set by showIdCardError and cleared by the first edit to either field afterwards; while it is
     * true the error label is visible and the button is unclickable.
     */
    public boolean hasIdCardError;
    public TextView errorMessageView;
    public Button submitButton;
    public EditText idCardInput;
    public EditText userNameInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        setTitle(R.string.verified_title);

        // Each lookup is checked before the cast: if the layout lacks the id,
        // checkNotNullExpressionValue throws with the expression text instead of failing later on
        // a null.
        View tvIdCardErrMsg = findViewById(R.id.tv_idcard_err_msg);
        Intrinsics.checkNotNullExpressionValue(tvIdCardErrMsg, "findViewById(R.id.tv_idcard_err_msg)");
        errorMessageView = (TextView) tvIdCardErrMsg;
        View btnSubmit = findViewById(R.id.btn_submit);
        Intrinsics.checkNotNullExpressionValue(btnSubmit, "findViewById(R.id.btn_submit)");
        submitButton = (Button) btnSubmit;
        View etIdCard = findViewById(R.id.et_id_card);
        Intrinsics.checkNotNullExpressionValue(etIdCard, "findViewById(R.id.et_id_card)");
        idCardInput = (EditText) etIdCard;
        View etUserName = findViewById(R.id.et_user_name);
        Intrinsics.checkNotNullExpressionValue(etUserName, "findViewById(R.id.et_user_name)");
        userNameInput = (EditText) etUserName;
        // The watchers are attached only after all four view fields are assigned, because their
        // callbacks read each of them.
        userNameInput.addTextChangedListener(userNameWatcher);
        idCardInput.addTextChangedListener(idCardWatcher);
        // On a fresh instance the dialog field is still null, so in practice this shows the dialog
        // whenever no network is available; the isShowing test keeps a duplicate from being built.
        if (!NetworkUtils.isNetworkAvailable(this) && (this.noNetworkDialog == null || !this.noNetworkDialog.isShowing())) {
            // The builder only creates the dialog and the next lines show it; the listener passed
            // here is the object the positive button later dismisses.
            noNetworkDialog = buildNoNetworkDialog(this, new NoNetworkDialogListener(this));
            if (!this.noNetworkDialog.isShowing()) {
                this.noNetworkDialog.show();
            }
        }
        submitButton.setOnClickListener(this);
        // setOnClickListener made it clickable: it stays locked until both fields are filled
        submitButton.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // A dialog still on screen would leak its window with this activity.
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
        super.onDestroy();
    }

    public TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The error reset forces the button clickable and restores the enabled style, but the
            // checks below run straight after and override it, so once the error is cleared the
            // button state depends only on the two fields.
            if (hasIdCardError) {
                errorMessageView.setVisibility(View.INVISIBLE);
                submitButton.setBackground(VerifiedActivity.this.getDrawable(R.drawable.not_empty_btn_bg));
                // The getters return the raw field. A null means onCreate has not bound the view,
                // and the intrinsic throws an uninitialized-property exception with the given
                // name, so the throw null after it is never reached.
                TextView textView = getSubmitButton(VerifiedActivity.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                    throw null;
                } else {
                    textView.setTextColor(VerifiedActivity.this.getResources().getColor(R.color.not_empty_btn_txt_color));
                    View view = getSubmitButton(VerifiedActivity.this);
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                        throw null;
                    } else {
                        view.setClickable(true);
                        hasIdCardError = false;
                    }
                }
            }
            // idCard 和 userName 均有输入时激活按钮
            TextView textView = getIdCardInput(VerifiedActivity.this);
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEtIdCard");
                throw null;
            } else if (textView.getText().toString().length() > 0) {
                EditText editText = getUserNameInput(VerifiedActivity.this);
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEtUserName");
                    throw null;
                } else if (editText.getText().toString().length() > 0) {
                    submitButton.setBackground(VerifiedActivity.this.getDrawable(R.drawable.not_empty_btn_bg));
                    TextView textView2 = getSubmitButton(VerifiedActivity.this);
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                        throw null;
                    } else {
                        textView2.setTextColor(VerifiedActivity.this.getResources().getColor(R.color.not_empty_btn_txt_color));
                        View view2 = getSubmitButton(VerifiedActivity.this);
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                            throw null;
                        } else {
                            view2.setClickable(true);
                        }
                    }
                    // Returning skips the disabled-style block, which is the fall-through for
                    // every case with an empty field.
                    return;
                }
            }
            // 其他情况下， 使用无效提交设置
            submitButton.setBackground(VerifiedActivity.this.getDrawable(R.drawable.empty_btn_bg));
            TextView textView3 = getSubmitButton(VerifiedActivity.this);
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                throw null;
            } else {
                textView3.setTextColor(VerifiedActivity.this.getResources().getColor(R.color.empty_btn_txt_color));
                View view3 = getSubmitButton(VerifiedActivity.this);
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                    throw null;
                }
                // Keeps taps from reaching onClick while a field is empty, since a view set
                // unclickable does not deliver touch clicks.
                view3.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Holds the same button logic as userNameWatcher; here the error reset sets the text colour
     * directly on submitButton and clears the flag through clearIdCardError.
     */
    public TextWatcher idCardWatcher = new TextWatcher() {
        /**
         * idCard输入changed时
         * 1. 恢复错误警告
         * 2. 触发按钮状态更新
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (hasIdCardError) {
                // 在检测到有错误警告时，重置警告
                errorMessageView.setVisibility(View.INVISIBLE);
                submitButton.setBackground(VerifiedActivity.this.getDrawable(R.drawable.not_empty_btn_bg));
                submitButton.setTextColor(VerifiedActivity.this.getResources().getColor(R.color.not_empty_btn_txt_color));

                submitButton.setClickable(true);
                clearIdCardError(); // 重置错误标签
            }


            // idCard 和 userName 均有输入时激活按钮
            TextView textView = getIdCardInput(VerifiedActivity.this);
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEtIdCard");
                throw null;
            } else if (textView.getText().toString().length() > 0) {
                EditText editText = getUserNameInput(VerifiedActivity.this);
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEtUserName");
                    throw null;
                } else if (editText.getText().toString().length() > 0) {
                    submitButton.setBackground(VerifiedActivity.this.getDrawable(R.drawable.not_empty_btn_bg));
                    TextView textView2 = getSubmitButton(VerifiedActivity.this);
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                        throw null;
                    } else {
                        textView2.setTextColor(VerifiedActivity.this.getResources().getColor(R.color.not_empty_btn_txt_color));
                        View view2 = getSubmitButton(VerifiedActivity.this);
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                            throw null;
                        } else {
                            // 已激活
                            view2.setClickable(true);
                        }
                    }
                    return;
                }
            }
            // 其他情况下， 使用无效提交设置
            submitButton.setBackground(VerifiedActivity.this.getDrawable(R.drawable.empty_btn_bg));
            TextView textView3 = getSubmitButton(VerifiedActivity.this);
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                throw null;
            } else {
                textView3.setTextColor(VerifiedActivity.this.getResources().getColor(R.color.empty_btn_txt_color));
                View view3 = getSubmitButton(VerifiedActivity.this);
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBtSubmit");
                    throw null;
                }
                view3.setClickable(false); // 禁用
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the submit button is registered with this listener, but the id check stops any
        // other view from starting a submission.
        if (v.getId() == R.id.btn_submit) {
            // 获取输入的姓名和身份证号码
            EditText editText = getUserNameInput(this);
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEtUserName");
                throw null;
            } else {
                // The text is taken as typed, without trimming, so a field that holds only spaces
                // counts as filled for the watchers and is submitted unchanged.
                String userName = editText.getText().toString();
                TextView textView = getIdCardInput(this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEtIdCard");
                    throw null;
                } else { // 提交姓名和身份证号
                    String idCard = textView.getText().toString();
                    // The activity, both strings and a null are passed to SubmitLambda, and
                    // CoroutineLauncher.launch starts it.
                    coroutine.CoroutineLauncher.launch(new SubmitLambda(this, userName, idCard, null));
                }
            }
        }
    }

    /**
     * The static accessors return the fields exactly as stored, which is null until onCreate
     * assigns them; the watchers and onClick null-check what they receive.
     */
    public static final EditText getUserNameInput(VerifiedActivity verifiedActivity) {
        return verifiedActivity.userNameInput;
    }

    public static final EditText getIdCardInput(VerifiedActivity verifiedActivity) {
        return verifiedActivity.idCardInput;
    }

    public static final Button getSubmitButton(VerifiedActivity verifiedActivity) {
        return verifiedActivity.submitButton;
    }

    public static final AlertDialog getNoNetworkDialog(VerifiedActivity verifiedActivity) {
        return verifiedActivity.noNetworkDialog;
    }

    public static final TextView getErrorMessageView(VerifiedActivity verifiedActivity) {
        return verifiedActivity.errorMessageView;
    }

    /**
     * Reports the flag shared with the watchers. clearIdCardError resets only the flag and leaves
     * the label and button to the watchers.
     */
    public final boolean isIdCardError() {
        return hasIdCardError;
    }

    public final void clearIdCardError() {
        hasIdCardError = false;
    }

    /**
     * Starts a VerifyLambda for the given activity through the same launcher that submission uses.
     */
    public static final void launchVerification(VerifiedActivity verifiedActivity) {
        coroutine.CoroutineLauncher.launch(new VerifyLambda(verifiedActivity, null));
    }

    /**
     * Only clickability changes here: the button keeps the background and text colour the watchers
     * last set until the next edit to either field clears the error.
     */
    public static final void showIdCardError(VerifiedActivity verifiedActivity, String idCardErrMsg) {
        verifiedActivity.hasIdCardError = true;
        verifiedActivity.submitButton.setClickable(false);
        verifiedActivity.errorMessageView.setVisibility(View.VISIBLE);
        TextView textView = verifiedActivity.errorMessageView;
        textView.setText(idCardErrMsg);
    }

    /**
     * Builds the dialog but does not show it. The positive button opens the Wi-Fi settings screen
     * and then dismisses the DialogInterface passed in, not the dialog argument; the negative
     * button's handler is empty and the AlertDialog closes itself after the click.
     */
    public final AlertDialog buildNoNetworkDialog(final Context context, final DialogInterface dialogInterface) {
        AlertDialog noNetworkDialog = new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.no_network_tip)).setPositiveButton(context.getResources().getString(R.string.set_dialog_btn_text_setting), (dialog, which) -> {
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            // startActivity throws ActivityNotFoundException when no app handles the settings
            // action; it is caught and printed so the dismiss below still runs.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialogInterface.dismiss();
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {

        }).create();
        Intrinsics.checkNotNullExpressionValue(noNetworkDialog, "Builder(context)\n       \u2026> }\n            .create()");
        return noNetworkDialog;
    }
}
