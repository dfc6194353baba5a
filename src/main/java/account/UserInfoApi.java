/*
 * Sends the access token and belong value to one user-information endpoint per method through
 * NetworkUtils and hands a non-empty body to the matching parser. fetchUserInfo also sends the
 * language and uses a plain request. uploadAvatar sends no language and passes the image through
 * NetworkUtils.upload under the field name "file". A missing or empty body becomes an error result
 * of the method's type.
 */
package account;

import android.content.Context;

import com.elmelin.account.data.UserBaseInfoData;

import java.io.File;
import java.util.HashMap;

import account.response.UploadAvatarData;
import account.response.UploadAvatarDataParser;
import account.response.UserBaseInfoDataParser;
import errors.ErrorCodes;
import logging.Log2;
import network.HttpResponse;
import network.NetworkUtils;

/**
 * The account service's user-information calls: read the user's base information, upload an
 * avatar image. An empty answer becomes a network-error result, as in AccountApi.
 */
public final class UserInfoApi {
    private UserInfoApi() {
    }

    public static UserBaseInfoData fetchUserInfo(Context context, String accessToken, String belong, String lang) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("account_belong", belong);
        params.put("lang", lang);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/memberinfo/getUserBaseInfo", params);
        if (response.getBody() == null || response.getBody().isEmpty()) {
            Log2.error("UserInfoApi", "networkRequestUserInfo error, result: " + response);
            // UserBaseInfoData takes every field in its constructor, so the error result fills the
            // rest with 0, false and nulls. Callers must check the code before reading any profile
            // field.
            return new UserBaseInfoData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage(),
                    0, false, false, null, null, null, null, null, null, null, null, null, null);
        }
        return UserBaseInfoDataParser.parse(context, response.getBody());
    }

    /**
     * The result carries the service's code and message as UploadAvatarDataParser reads them, or
     * the network-error code with the response's message when the body is empty.
     */
    public static UploadAvatarData uploadAvatar(Context context, String accessToken, String belong, File file) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("account_belong", belong);
        HttpResponse response = NetworkUtils.upload("https://accounts.example/uc/oauth/memberinfo/uploadIcon", params, "file", file);
        if (response.getBody() == null || response.getBody().isEmpty()) {
            Log2.error("UserInfoApi", "networkRequestUploadAvatar error, result: " + response);
            return new UploadAvatarData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return UploadAvatarDataParser.parse(context, response.getBody());
    }
}
