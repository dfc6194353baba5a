package account.response;

import android.content.Context;

import org.json.JSONObject;

import errors.ErrorCodes;
import logging.Log2;
import r.j_2;

/**
 * Reads the reply of an account-info change into an ApiResult (code and message).
 */
public final class AccountInfoParser {
    private AccountInfoParser() {
    }

    public static ApiResult parse(Context context, String responseBody) {
        try {
            j_2<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            return new ApiResult(result.a(), result.b());
        } catch (Exception e) {
            Log2.error("ApiResult", "ApiResult analysis error, " + e.getMessage());
            return new ApiResult(ErrorCodes.parseError().a(), ErrorCodes.parseError().b() + e.getMessage());
        }
    }
}
