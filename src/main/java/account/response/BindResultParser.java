package account.response;

import android.content.Context;

import org.json.JSONObject;

import errors.ErrorCodes;
import logging.Log2;
import r.j_2;

/**
 * Reads the reply of a third-party bind: code, message and the payload's bind state {state: int}.
 */
public final class BindResultParser {
    private BindResultParser() {
    }

    public static BindResult parse(Context context, String responseBody) {
        try {
            j_2<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            JSONObject value = result.c() instanceof JSONObject ? (JSONObject) result.c() : new JSONObject();
            return new BindResult(result.a(), result.b(), value.optInt("state", 0));
        } catch (Exception e) {
            Log2.error("BindResult", "BindResult analysis error, " + e.getMessage());
            return new BindResult(ErrorCodes.parseError().a(), ErrorCodes.parseError().b() + e.getMessage());
        }
    }
}
