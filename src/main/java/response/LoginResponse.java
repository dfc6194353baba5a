/*
 * Reads a login response body into an immutable result of code, message and, when the payload is
 * an object, token, phone and status. parse() is the only place that reads JSON. It passes the
 * object to CommonResponseParser and uses the triple's elements as code, message and payload. Any
 * exception becomes a parse-error result, so parse() never throws.
 */
package response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import account.response.CommonResponseParser;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;

/**
 * The remember-me login's result: code, message and, on success, the access token, the phone and
 * the user status of the payload {access_token, phone, status}.
 */
public final class LoginResponse {
    private final int code;
    private final String message;
    private final String accessToken;
    private final String phone;
    private final Integer status;

    public LoginResponse(int code, String message, String accessToken, String phone, Integer status) {
        this.code = code;
        this.message = message;
        this.accessToken = accessToken;
        this.phone = phone;
        this.status = status;
    }

    public static LoginResponse parse(Context context, String responseBody) {
        try {
            Triple<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            // A missing, null or non-object payload keeps only the code and message, and the other
            // three fields stay null.
            if (!(result.getThird() instanceof JSONObject)) {
                return new LoginResponse(result.getFirst(), result.getSecond(), null, null, null);
            }
            JSONObject value = (JSONObject) result.getThird();
            // Absent keys give null. A status that can't be read as an int throws, and the catch
            // turns the whole result into the parse error.
            return new LoginResponse(result.getFirst(), result.getSecond(), value.optString("access_token", null),
                    value.optString("phone", null), value.has("status") ? value.getInt("status") : null);
        } catch (Exception e) {
            Log2.error("LoginResponse", LogMessages.builder("LoginResponse analysis error, ").append(e.getMessage()).toString());
            // The exception's own message is appended to the parse-error text.
            return new LoginResponse(ErrorCodes.parseError().getFirst(), ErrorCodes.parseError().getSecond() + e.getMessage(), null, null, null);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getStatus() {
        return status;
    }
}
