/*
 * Uploads a local image file as the account avatar and, on success, updates the icon URL and
 * bitmap cached in UserInfoHolder. invoke checks the token first, then that the file exists, and
 * only then calls UserInfoApi.uploadAvatar.
 */
package account.login2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elmelin.account.view.PersonalInfoActivity;

import account.UserInfoApi;
import config.AccountInfo;
import errors.ErrorCodes;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import account.response.UploadAvatarData;

import java.io.File;

public final class AvatarUploadTask extends Lambda implements Function0 {

    public final Context context;

    public final String filePath;

    public AvatarUploadTask(PersonalInfoActivity activity, String filePath) {
        super(0);
        this.context = activity;
        this.filePath = filePath;
    }

    @Override
    public final Object invoke() {
        String accountId = AccountInfo.getAccountId();
        String token = LoginController.getToken(this.context);
        // Stays null only when a token is present, so it doubles as the flag that selects the
        // upload path.
        UploadAvatarData uploadAvatarData = null;
        if (token == null || token.length() == 0) {
            int code = ErrorCodes.getInstance().getCode();
            StringBuilder sb = new StringBuilder();
            sb.append(ErrorCodes.getInstance().getMessage());
            sb.append("token is null");
            String errorMessage = sb.toString();
            uploadAvatarData = new UploadAvatarData(code, errorMessage);
        }
        if (uploadAvatarData == null) {
            File file = new File(this.filePath);
            // A missing file returns an error ending in "file no exists" without any network call.
            if (!file.exists()) {
                int code2 = ErrorCodes.getInstance().getCode();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ErrorCodes.getInstance().getMessage());
                sb2.append("file no exists");
                return new UploadAvatarData(code2, sb2.toString());
            }
            UploadAvatarData uploadResult = UserInfoApi.uploadAvatar(this.context, token, accountId, file);
            // A non-null icon URL in the response is the success signal here, not a response code.
            if (uploadResult.getIcon() != null) {
                String iconUrl = uploadResult.getIcon();
                UserInfoHolder.setCachedIcon(iconUrl);
                // The cached bitmap is decoded from the local file, not downloaded; decodeFile
                // yields null for an undecodable file, and that null is stored. Both setters do
                // nothing while no user info is cached.
                Bitmap downImage = BitmapFactory.decodeFile(this.filePath);
                UserInfoHolder.setCachedIconBitmap(downImage);
            }
            return uploadResult;
        }
        return uploadAvatarData;
    }
}
