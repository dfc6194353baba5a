package account.response;

import android.content.Context;

import org.json.JSONObject;

import errors.ErrorCodes;
import logging.Log2;
import r.j_2;

/**
 * Reads the reply of the third-party account query (code and message).
 */
public final class ThirdAccountInfoParser {
    private ThirdAccountInfoParser() {
    }

    public static ThirdAccountInfoResult parse(Context context, String responseBody) {
        try {
            j_2<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            return new ThirdAccountInfoResult(result.a(), result.b());
        } catch (Exception e) {
            Log2.error("ThirdAccountInfoResult", "ThirdAccountInfoResult analysis error, " + e.getMessage());
            return new ThirdAccountInfoResult(ErrorCodes.parseError().a(), ErrorCodes.parseError().b() + e.getMessage());
        }
    }
}
