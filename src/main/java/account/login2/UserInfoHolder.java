/*
 * Caches the signed-in user's UserBaseInfoData in a static field and offers coroutine entry points
 * to load it, rename the user and upload an avatar. fetchUserInfo returns the cached object when
 * present. Otherwise it requests user info, tries to download the icon, and caches the result only
 * on code 200. The nickname and avatar tasks patch the cached object through the setCached
 * methods, and AccountActions.logout clears it.
 */
package account.login2;

import android.content.Context;
import android.graphics.Bitmap;

import com.elmelin.account.data.UserBaseInfoData;
import com.elmelin.account.view.PersonalInfoActivity;

import account.AccountApi;
import account.UserInfoApi;
import config.AccountInfo;
import coroutine.CoroutineLauncher;
import errors.ErrorCodes;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import account.response.DownloadImageData;

import java.util.Locale;

public final class UserInfoHolder {
    /**
     * Null means not loaded or cleared; the setCached methods then do nothing.
     */
    public static UserBaseInfoData userInfo;

    /**
     * Copying the field to a local means the null check and the setter act on the same object even
     * if the field is replaced in between.
     */
    public static final void setCachedIconBitmap(final Bitmap bitmap) {
        UserBaseInfoData userBaseInfoData = userInfo;
        if (userBaseInfoData != null) {
            userBaseInfoData.setIconBitmap(bitmap);
        }
    }

    public static final void setCachedIcon(final String icon) {
        UserBaseInfoData userBaseInfoData = userInfo;
        if (userBaseInfoData != null) {
            userBaseInfoData.setIcon(icon);
        }
    }

    public static final void setCachedNickname(final String nickname) {
        UserBaseInfoData userBaseInfoData = userInfo;
        if (userBaseInfoData != null) {
            userBaseInfoData.setNickname(nickname);
        }
    }

    public static Object fetchUserInfo(final Context context, Continuation continuation) {
        class UserInfoFetchTask extends Lambda implements Function0 {
            UserInfoFetchTask() {
                super(0);
            }

            @Override
            public final Object invoke() {
                UserBaseInfoData info;
                // A cache hit returns without a network request and without checking the token.
                if (getUserInfo() == null) {
                    String localeStr = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
                    String accountId = AccountInfo.getAccountId();
                    String token = LoginController.getToken(context);
                    if (token == null || token.length() == 0) {
                        // This error object carries the ErrorCodes code and message, a zero, two
                        // falses and nulls. It is not cached, so the next call tries again.
                        return new UserBaseInfoData(ErrorCodes.getInstance().getCode(), ErrorCodes.getInstance().getMessage() + "token is null", 0, false, false, null, null, null, null, null, null, null, null, null, null);
                    }
                    info = UserInfoApi.fetchUserInfo(context, token, accountId, localeStr);
                    // Only a 200 response is cached. Failures are returned but not stored, so a
                    // later call requests again.
                    if (info.getCode() == 200) {
                        String icon = info.getIcon();
                        if (icon != null && icon.length() != 0) {
                            DownloadImageData download = AccountApi.downloadIcon(info.getIcon());
                            // A failed icon download does not fail the fetch; the info is cached
                            // without a bitmap.
                            if (download.getCode() == 200 && download.getBitmap() != null) {
                                info.setIconBitmap(download.getBitmap());
                            }
                        }
                        setUserInfo(info);
                    }
                } else {
                    info = getUserInfo();
                }
                return info;
            }
        }
        return CoroutineLauncher.execute(new UserInfoFetchTask(), continuation);
    }

    public static void clearUserInfo() {
        userInfo = null;
    }

    /**
     * Replaces the whole cached object; later setCached calls patch this instance.
     */
    public static void setUserInfo(UserBaseInfoData userBaseInfoData) {
        userInfo = userBaseInfoData;
    }

    public static UserBaseInfoData getUserInfo() {
        return userInfo;
    }

    public static Object updateNickname(final PersonalInfoActivity personalInfoActivity, final String nickname, Continuation continuation) {
        return CoroutineLauncher.execute(new NicknameUpdateTask(personalInfoActivity, nickname), continuation);
    }

    public static Object uploadAvatar(final PersonalInfoActivity personalInfoActivity, final String filePath, Continuation continuation) {
        return CoroutineLauncher.execute(new AvatarUploadTask(personalInfoActivity, filePath), continuation);
    }
}
