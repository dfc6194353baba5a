/*
 * Shows the result of a completed real-name verification: the user's avatar, a masked name and the
 * ID number. onCreate binds the three views and then picks one of two paths. When the network is
 * up it starts a user-detail fetch through LoginController and CoroutineLauncher; when it is down
 * it shows a dialog that leads to Wi-Fi settings. The displayed data is read once in onCreate from
 * UserInfoHolder and AccountSession, and onRestart repeats the fetch each time the activity
 * restarts after being stopped.
 */
package com.elmelin.account.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.elmelin.account.R;
import com.elmelin.account.data.UserBaseInfoData;

import kotlin.jvm.internal.Intrinsics;

import account.login2.AccountSession;
import account.login2.LoginController;
import account.login2.UserInfoHolder;

import account.response.UserRealNameInfoData;

import network.NetworkUtils;

import account.ui.UserDetailFetcher;
import account.ui.VerifiedSuccessDialogListener;

/**
 * 实名认证成功界面
 */
public final class VerifiedSuccessActivity extends BaseCompatActivity {
    public ImageView avatarView;
    public TextView userNameView;
    public TextView userIdCardView;
    /**
     * Held so the isShowing check in onCreate can avoid building a second dialog.
     */
    public AlertDialog noNetworkDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_success);
        setTitle(R.string.verified_title);

        View ivAvatar = findViewById(R.id.iv_user_avatar);
        Intrinsics.checkNotNullExpressionValue(ivAvatar, "findViewById(R.id.iv_user_avatar)");
        this.avatarView = (ImageView) ivAvatar;
        View tvUserName = findViewById(R.id.tv_user_name);
        Intrinsics.checkNotNullExpressionValue(tvUserName, "findViewById(R.id.tv_user_name)");
        this.userNameView = (TextView) tvUserName;
        View tvUserIdCard = findViewById(R.id.tv_user_idcard);
        Intrinsics.checkNotNullExpressionValue(tvUserIdCard, "findViewById(R.id.tv_user_idcard)");
        this.userIdCardView = (TextView) tvUserIdCard;
        // 有网络时获取用户信息
        if (NetworkUtils.isNetworkAvailable(this)) {
            // LoginController is initialized before the fetch is launched, the same order
            // onRestart uses.
            LoginController.initialize(this);
            coroutine.CoroutineLauncher.launch(new UserDetailFetcher(this, null));
        // 不可联网时使用 noNetWorkDialog 进行网络连接引导
        } else if (this.noNetworkDialog == null || !this.noNetworkDialog.isShowing()) {
            noNetworkDialog = buildNoNetworkDialog(this, new VerifiedSuccessDialogListener(this));
            if (!this.noNetworkDialog.isShowing()) {
                this.noNetworkDialog.show();
            }
        }
        // No extras are read from the intent; it only decides whether the display code below runs.
        if (getIntent() != null) {
            // 获取user用户的相关基本信息
            UserBaseInfoData userBaseInfoData = UserInfoHolder.getUserInfo();
            // Falls back to the default icon when either the user info or its bitmap is missing.
            if ((userBaseInfoData == null ? null : userBaseInfoData.getIconBitmap()) != null) {
                Resources resources = getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                UserBaseInfoData user = UserInfoHolder.getUserInfo();
                Bitmap iconBitmap = user == null ? null : user.getIconBitmap();
                // The holder is read a second time, and checkNotNull throws if that read no longer
                // yields a bitmap.
                Intrinsics.checkNotNull(iconBitmap);
                // 使用工具方法BaseAccountActivity.createRoundedAvatar生成user头像
                RoundedBitmapDrawable avatarDrawable = BaseAccountActivity.createRoundedAvatar(resources, iconBitmap);
                // Makes the rounded drawable a full circle, so the corner radius chosen by
                // createRoundedAvatar no longer decides the shape.
                avatarDrawable.setCircular(true);
                // 设置user头像
                this.avatarView.setImageDrawable(avatarDrawable);
            } else {
                // 获取默认头像信息
                ImageView user = this.avatarView;
                Resources resources = this.getResources();
                // 设置默认user头像
                user.setImageDrawable(resources.getDrawable(R.drawable.hi_mod_detail_default_icon));
            }
            // 获取实名认证信息
            UserRealNameInfoData nameInfo = AccountSession.getRealNameInfo();
            // Each value is null when no real-name info is stored; a null leaves that view showing
            // its layout text.
            String idName = nameInfo == null ? null : nameInfo.getIdName();
            UserRealNameInfoData realNameInfoData = AccountSession.getRealNameInfo();
            String idNumber = realNameInfoData == null ? null : realNameInfoData.getIdNumber();
            if (idName != null) {
                // 姓名只显示最后一个字，其余用*代替
                char[] chars = idName.toCharArray();
                Intrinsics.checkNotNullExpressionValue(chars, "this as java.lang.String).toCharArray()");
                StringBuilder builder = new StringBuilder();
                // Every character but the last becomes '*': "ABC" gives "**C", a one-character
                // name is shown unchanged and an empty name gives an empty string.
                for (int i = 0, length = chars.length; i < length; i++) {
                    if (i == chars.length - 1) {
                        builder.append(chars[i]);
                        break;
                    } else {
                        builder.append("*");
                    }
                }
                String text = builder.toString();
                Intrinsics.checkNotNullExpressionValue(text, "builder.toString()");
                this.userNameView.setText(text);
            }
            if (idNumber != null) {
                // The ID number is displayed exactly as AccountSession returns it.
                this.userIdCardView.setText(idNumber);
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Runs on every restart, without the network check that onCreate makes first.
        LoginController.initialize(this);
        coroutine.CoroutineLauncher.launch(new UserDetailFetcher(this, null));
    }

    public static final ImageView getAvatarView(VerifiedSuccessActivity activity) {
        return activity.avatarView;
    }

    public static final AlertDialog getNoNetworkDialog(VerifiedSuccessActivity activity) {
        return activity.noNetworkDialog;
    }

    public final AlertDialog buildNoNetworkDialog(final Context context, final DialogInterface dialogInterface) {
        // Builds the same dialog as VerifiedActivity: the positive button opens Wi-Fi settings,
        // catches a missing handler, then dismisses the passed listener; the caller shows it.
        AlertDialog noNetworkDialog = new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.no_network_tip))
                .setPositiveButton(context.getResources().getString(R.string.set_dialog_btn_text_setting), (dialog,which) -> {
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                })
                .create();
        Intrinsics.checkNotNullExpressionValue(noNetworkDialog, "Builder(context)\n       \u2026> }\n            .create()");
        return noNetworkDialog;
    }
}
