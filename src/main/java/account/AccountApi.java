/*
 * Wraps account-service endpoints as static calls. Each call builds a string parameter map, passes
 * it with a fixed URL to NetworkUtils.request and turns the reply into a typed result. Most calls
 * turn a reply with a null or empty body into a network-error result of their own return type and
 * log it under one shared tag. Any other body goes to an endpoint-specific parser, or, for the
 * later sign-in calls, to two shared private helpers. The class has no fields, so calls share no
 * state; the sign-in calls yield a remember-me value that a caller then passes to login.
 */
package account;

import android.content.Context;

import account.response.CommonResponseParser;
import account.response.AccountInfoParser;
import account.response.BindResult;
import account.response.BindResultParser;
import account.response.DownloadImageData;
import account.response.DownloadImageDataFactory;
import account.response.IsSelfModifyPasswordData;
import account.response.IsSelfModifyPasswordDataParser;
import account.response.RealNameResult;
import account.response.RememberMeToPasswordData;
import account.response.RememberMeToPasswordDataParser;
import account.response.ResponseDataHolder;
import account.response.UnbindParser;
import account.response.UnbindThirdPartyData;
import account.response.UpdateUserRealNameParser;
import account.response.UserRealNameInfoData;
import account.response.UserRealNameInfoDataParser;

import java.util.HashMap;

import org.json.JSONObject;

import errors.ErrorCodes;
import kotlin.jvm.internal.Intrinsics;
import logging.Log2;
import network.HttpResponse;
import network.NetworkUtils;
import kotlin.Triple;
import response.LoginResponse;

/**
 * Only static methods and no fields, so nothing is created or kept between calls; order matters
 * only where one call needs a value another returns.
 */
public final class AccountApi {
    /**
     * Sends the new nickname with the token, belong value and language, and reads the reply with
     * the same AccountInfoParser that getThirdAccountInfo uses, so both return a
     * ResponseDataHolder of the same shape.
     */
    public static final ResponseDataHolder updateNickName(Context context, String accessToken, String nickName, String belong, String lang) {
        // Each non-null check throws, naming the parameter, before any map is built or request
        // sent.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        Intrinsics.checkNotNullParameter(belong, "belong");
        Intrinsics.checkNotNullParameter(lang, "lang");
        // Raw map of strings whose keys are the wire names the service matches literally, so
        // renaming a key changes the request, not just local code.
        HashMap params = new HashMap();
        params.put("access_token", accessToken);
        params.put("nickname", nickName);
        params.put("account_belong", belong);
        params.put("lang", lang);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/memberinfo/updateNickName", params);
        String body = response.getBody();
        // isEmpty starts true and is cleared only when the body exists and has at least one
        // character; both a null body and "" leave it true.
        boolean isEmpty = true;
        if (!(body == null || body.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            Log2.error("AccountAttributeStateBridge", "networkRequestUpdateNickName error, result: " + response);
            // The error text is the second value of ErrorCodes.networkError() with the response
            // message appended with no separator, so a response message of "timeout" makes the
            // text end in "timeout".
            return new ResponseDataHolder(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        // Only a non-empty body reaches the parser; how service codes map into the holder is
        // decided there.
        return AccountInfoParser.parse(context, response.getBody());
    }

    /**
     * Binds an account of the fixed type "wechat" to the account behind the token, sending the
     * caller's code and appId with the belong value and language.
     */
    public static final BindResult bindThirdParty(Context context, String code, String accessToken, String belong, String appId, String lang) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter("wechat", "type");
        Intrinsics.checkNotNullParameter(belong, "belong");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(lang, "lang");
        HashMap params = new HashMap();
        params.put("code", code);
        params.put("access_token", accessToken);
        params.put("type", "wechat");
        params.put("account_belong", belong);
        params.put("appid", appId);
        params.put("lang", lang);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/third/outgoing/bind", params);
        String body = response.getBody();
        boolean isEmpty = true;
        if (!(body == null || body.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            Log2.error("AccountAttributeStateBridge", "networkRequestBindThirdParty error, result: " + response);
            // BindResult takes a third value, which the failure path sets to 0.
            return new BindResult(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage(), 0);
        }
        return BindResultParser.parse(context, response.getBody());
    }

    /**
     * Success here is judged by whether the download produced a bitmap, not by the body as in the
     * other calls.
     */
    public static final DownloadImageData downloadIcon(String icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        HttpResponse response = NetworkUtils.download(icon);
        // A missing bitmap is reported as a network error with a fixed suffix, whatever status
        // code came back.
        if (response.getBitmap() == null) {
            return new DownloadImageData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + "icon bitmap is null");
        }
        int code = response.getCode();
        String message = response.getMessage();
        // Throws when the response has no message, so a null message never reaches the factory.
        Intrinsics.checkNotNull(message);
        // Status code, message and bitmap go to the factory as received.
        return DownloadImageDataFactory.create(code, message, response.getBitmap());
    }

    /**
     * Sends only the token and belong value, with no language, unlike most calls in this class.
     */
    public static final IsSelfModifyPasswordData isSelfModifyPassword(Context context, String authToken, String belong) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(belong, "belong");
        HashMap params = new HashMap();
        params.put("access_token", authToken);
        params.put("account_belong", belong);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/member/outgoing/isSelfModifyPassword", params);
        String body = response.getBody();
        boolean isEmpty = true;
        if (!(body == null || body.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            Log2.error("AccountAttributeStateBridge", "networkRequestIsSelfModifyPassword error, result: " + response);
            return new IsSelfModifyPasswordData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return IsSelfModifyPasswordDataParser.parse(context, response.getBody());
    }

    /**
     * The log text below names a name-verify request although the endpoint reads satellite info;
     * search logs for that wording.
     */
    public static final UserRealNameInfoData getRealNameInfo(Context context, String authToken, String belong, String lang) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(belong, "belong");
        Intrinsics.checkNotNullParameter(lang, "lang");
        HashMap params = new HashMap();
        params.put("access_token", authToken);
        params.put("account_belong", belong);
        params.put("lang", lang);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/memberplusinfo/getusersatelliteinfo", params);
        String body = response.getBody();
        boolean isEmpty = true;
        if (!(body == null || body.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            Log2.error("AccountAttributeStateBridge", "networkRequestIsNameVerify error, result: " + response);
            return new UserRealNameInfoData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return UserRealNameInfoDataParser.parse(context, response.getBody());
    }

    /**
     * idName and idNumber are sent as given; no format check happens here, so any validation is
     * left to the service and the parser.
     */
    public static final RealNameResult updateRealNameInfo(Context context, String authToken, String belong, String lang, String idName, String idNumber) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(belong, "belong");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(idName, "idName");
        Intrinsics.checkNotNullParameter(idNumber, "idNumber");
        HashMap params = new HashMap();
        params.put("access_token", authToken);
        params.put("account_belong", belong);
        params.put("lang", lang);
        // These two keys are camelCase unlike the snake_case keys around them, and the service
        // matches them exactly.
        params.put("idName", idName);
        params.put("idNumber", idNumber);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/memberplusinfo/updateusersatelliteinfo", params);
        String body = response.getBody();
        boolean isEmpty = true;
        if (!(body == null || body.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            Log2.error("AccountAttributeStateBridge", "networkRequestUpdateRealNameInfo error, result: " + response);
            return new RealNameResult(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return UpdateUserRealNameParser.parse(context, response.getBody());
    }

    /**
     * Reads the account info for type "wechat" and returns it through AccountInfoParser, the same
     * path as updateNickName.
     */
    public static final ResponseDataHolder getThirdAccountInfo(Context context, String accessToken, String belong) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter("wechat", "type");
        Intrinsics.checkNotNullParameter(belong, "belong");
        HashMap params = new HashMap();
        params.put("access_token", accessToken);
        params.put("type", "wechat");
        params.put("account_belong", belong);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/third/outgoing/getThirdAccountInfo", params);
        String body = response.getBody();
        boolean isEmpty = true;
        if (!(body == null || body.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            Log2.error("AccountAttributeStateBridge", "networkRequestThirdAccountInfo error, result: " + response);
            return new ResponseDataHolder(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return AccountInfoParser.parse(context, response.getBody());
    }

    /**
     * Sends only the token, type and belong value; no code or appId is needed to unbind.
     */
    public static final UnbindThirdPartyData unbindThirdParty(Context context, String accessToken, String belong) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter("wechat", "type");
        Intrinsics.checkNotNullParameter(belong, "belong");
        HashMap params = new HashMap();
        params.put("access_token", accessToken);
        params.put("type", "wechat");
        params.put("account_belong", belong);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/third/outgoing/unbind", params);
        String body = response.getBody();
        boolean isEmpty = true;
        if (!(body == null || body.length() == 0)) {
            isEmpty = false;
        }
        if (isEmpty) {
            Log2.error("AccountAttributeStateBridge", "networkRequestUnbindThirdParty error, result: " + response);
            return new UnbindThirdPartyData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return UnbindParser.parse(context, response.getBody());
    }

    /** Signs in with phone and password; the payload carries the remember-me value. */
    public static final RememberMeToPasswordData loginByPassword(Context context, String phone, String password, String belong) {
        // No non-null checks run here; a null argument goes into the map as is, since HashMap
        // accepts null values.
        HashMap params = new HashMap();
        params.put("phone", phone);
        params.put("password", password);
        params.put("account_belong", belong);
        return rememberMeLogin(context, "https://accounts.example/uc/oauth/member/outgoing/loginByPassword", params);
    }

    /** Signs in with phone and the SMS code sent to it; the payload carries the remember-me value. */
    public static final RememberMeToPasswordData loginByVerificationCode(Context context, String phone, String vcode, String belong) {
        // Same shape as loginByPassword, with the SMS code under "vcode" in place of the password.
        HashMap params = new HashMap();
        params.put("phone", phone);
        params.put("vcode", vcode);
        params.put("account_belong", belong);
        return rememberMeLogin(context, "https://accounts.example/uc/oauth/member/outgoing/loginByVCode", params);
    }

    /**
     * Shared by both phone sign-ins: one request, the empty-body check, then
     * RememberMeToPasswordDataParser on the body already read.
     */
    private static RememberMeToPasswordData rememberMeLogin(Context context, String url, HashMap params) {
        HttpResponse response = NetworkUtils.request(url, params);
        String body = response.getBody();
        if (body == null || body.length() == 0) {
            Log2.error("AccountAttributeStateBridge", "networkRequestLogin error, result: " + response);
            return new RememberMeToPasswordData(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        return RememberMeToPasswordDataParser.parse(context, body);
    }

    /** Asks the service to send a login code by SMS to the phone. */
    public static final ResponseDataHolder sendLoginCode(Context context, String phone, String belong) {
        // The reply goes through holderRequest, so a success carries only code and message unless
        // the payload holds one of the two fields it reads.
        HashMap params = new HashMap();
        params.put("phone", phone);
        params.put("account_belong", belong);
        return holderRequest(context, "https://accounts.example/uc/oauth/member/outgoing/sendLoginVCode", params);
    }

    /**
     * Signs in with a WeChat authorisation code. 200 gives the remember-me value as the second
     * value; 110001 (no account bound) gives the WeChat union id as the first.
     */
    public static final ResponseDataHolder loginByWechatCode(Context context, String code, String belong, String appId) {
        HashMap params = new HashMap();
        params.put("code", code);
        params.put("type", "wechat");
        params.put("account_belong", belong);
        params.put("appid", appId);
        return holderRequest(context, "https://accounts.example/uc/oauth/third/outgoing/login", params);
    }

    /**
     * Shared by sendLoginCode and loginByWechatCode; unlike the other paths it parses the JSON
     * itself through CommonResponseParser and builds the holder here.
     */
    private static ResponseDataHolder holderRequest(Context context, String url, HashMap params) {
        HttpResponse response = NetworkUtils.request(url, params);
        String body = response.getBody();
        if (body == null || body.length() == 0) {
            Log2.error("AccountAttributeStateBridge", "networkRequest error, result: " + response);
            return new ResponseDataHolder(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage());
        }
        try {
            // new JSONObject throws on text that is not a JSON object, which lands in the catch as
            // a parse error; the triple carries code, message and payload in that order.
            Triple<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(body));
            // When the payload is missing or not an object, an empty object stands in, so both
            // optional values come out null instead of throwing.
            JSONObject value = result.getThird() instanceof JSONObject ? (JSONObject) result.getThird() : new JSONObject();
            // optString with a null fallback yields null for an absent key; a payload
            // {"user_rememberme":"r1"} gives a null union id and "r1".
            return new ResponseDataHolder(result.getFirst(), result.getSecond(), value.optString("unionid", null), value.optString("user_rememberme", null));
        } catch (Exception e) {
            Log2.error("ResponseDataHolder", "ResponseDataHolder analysis error, " + e.getMessage());
            // Built like the network error but from ErrorCodes.parseError() and the exception
            // message; a null exception message appends the text "null".
            return new ResponseDataHolder(ErrorCodes.parseError().getFirst(), ErrorCodes.parseError().getSecond() + e.getMessage());
        }
    }

    /** Trades the remember-me value for an access token. */
    public static final LoginResponse login(Context context, String rememberMe, String deviceId, String appVersion, String channel) {
        // The value goes out under "remember_me", while holderRequest reads it from replies under
        // "user_rememberme".
        HashMap params = new HashMap();
        params.put("remember_me", rememberMe);
        params.put("device_id", deviceId);
        params.put("app_version", appVersion);
        params.put("channel", channel);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/member/outgoing/loginByRememberMe", params);
        String body = response.getBody();
        if (body == null || body.length() == 0) {
            Log2.error("AccountAttributeStateBridge", "networkRequestLoginByRememberMe error, result: " + response);
            // The three trailing nulls leave the extra values of LoginResponse empty on failure,
            // so callers check the code before reading them.
            return new LoginResponse(ErrorCodes.networkError().getFirst(), ErrorCodes.networkError().getSecond() + response.getMessage(), null, null, null);
        }
        // LoginResponse parses its own body, where the other calls use separate parser classes.
        return LoginResponse.parse(context, body);
    }

    /** The text of a localised resource of the account pages; null when none came back. */
    public static final String fetchLocalized(Context context, String resName, String appVersion, String locale) {
        // Sends the resource name, app version and locale; the locale goes out under the same
        // "lang" key the other calls use for language.
        HashMap params = new HashMap();
        params.put("name", resName);
        params.put("app_version", appVersion);
        params.put("lang", locale);
        HttpResponse response = NetworkUtils.request("https://accounts.example/uc/oauth/resource/outgoing/getLocalized", params);
        // Only the status code is checked: a 200 reply returns its body unchanged, even when null
        // or empty, and any other code returns null.
        return response.getCode() == 200 ? response.getBody() : null;
    }
}
