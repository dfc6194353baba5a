/*
 * Sends the signed-in user's access token, belong value and language to one account-service
 * endpoint per method through NetworkUtils.request, and hands a non-empty body to the matching
 * parser. A missing or empty body never reaches a parser: it becomes that method's result type
 * with the network-error code and the response's message. checkPassword and checkVCode build their
 * parameters with the shared params helper. sendVCode builds its own map without a credential
 * field. fetchUserInfo hands the whole call to UserInfoApi.
 */
package account;

import android.content.Context;

import com.elmelin.account.data.UserBaseInfoData;

import java.util.HashMap;

import account.response.AccountInfoParser;
import account.response.LogoutToPasswordData;
import account.response.LogoutToPasswordDataParser;
import account.response.LogoutToVerificationCodeData;
import account.response.LogoutToVerificationCodeDataParser;
import account.response.ResponseDataHolder;
import errors.ErrorCodes;
import logging.Log2;
import network.HttpResponse;
import network.NetworkUtils;

/**
 * Account-service calls that confirm the signed-in user again (password or SMS code, before
 * leaving the account) and read the user's information.
 */
public final class AccountService {
    private AccountService() {
    }

    /**
     * The result carries the service's code and message as LogoutToPasswordDataParser reads them,
     * or the network-error code when no body came back.
     */
    public static LogoutToPasswordData checkPassword(Context context, String belong, String accessToken, String password, String lang) {
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/member/outgoing/checkPassword", params(belong, accessToken, lang, "password", password));
        // Null and "" both count as no answer, so an empty reply is reported as a network failure
        // instead of reaching the parser.
        if (response.getBody() == null || response.getBody().isEmpty()) {
            Log2.error("AccountService", "networkRequestCheckPassword error, result: " + response);
            // The network-error pair (code, text) becomes (code, text + the response's message),
            // so whoever shows the message also sees why the request failed.
            return new LogoutToPasswordData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return LogoutToPasswordDataParser.parse(context, response.getBody());
    }

    /**
     * Same path as checkPassword, with the typed SMS code sent under "vcode" and
     * LogoutToVerificationCodeDataParser reading the reply.
     */
    public static LogoutToVerificationCodeData checkVCode(Context context, String belong, String accessToken, String vcode, String lang) {
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/member/outgoing/checkVCode", params(belong, accessToken, lang, "vcode", vcode));
        if (response.getBody() == null || response.getBody().isEmpty()) {
            Log2.error("AccountService", "networkRequestCheckVCode error, result: " + response);
            return new LogoutToVerificationCodeData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return LogoutToVerificationCodeDataParser.parse(context, response.getBody());
    }

    /** Sends an SMS code to the signed-in user's phone, which checkVCode then confirms. */
    public static ResponseDataHolder sendVCode(Context context, String belong, String accessToken, String lang) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("account_belong", belong);
        params.put("lang", lang);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/member/outgoing/sendCheckVCode", params);
        if (response.getBody() == null || response.getBody().isEmpty()) {
            Log2.error("AccountService", "networkRequestSendCheckVCode error, result: " + response);
            return new ResponseDataHolder(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return AccountInfoParser.parse(context, response.getBody());
    }

    /**
     * UserInfoApi takes the token before the belong value, so the arguments are passed in a
     * different order from this method's own.
     */
    public static UserBaseInfoData fetchUserInfo(Context context, String belong, String accessToken, String lang) {
        return UserInfoApi.fetchUserInfo(context, accessToken, belong, lang);
    }

    /**
     * Gives the three common fields plus one named credential, e.g. ("vcode", "123456"). A HashMap
     * keeps one value per key, so a name equal to a common key would replace that field.
     */
    private static HashMap<String, String> params(String belong, String accessToken, String lang, String name, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("account_belong", belong);
        params.put("lang", lang);
        params.put(name, value);
        return params;
    }
}
