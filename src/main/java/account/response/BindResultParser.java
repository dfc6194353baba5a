/*
 * Parses the envelope through CommonResponseParser, then reads the bind state from the payload
 * object. Any exception along the way becomes a parse-error result.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;

/**
 * Reads the reply of a third-party bind: code, message and the payload's bind state {state: int}.
 */
public final class BindResultParser {
    private BindResultParser() {
    }

    public static BindResult parse(Context context, String responseBody) {
        try {
            Triple<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            // A missing, null or Boolean payload is replaced by an empty object, so the state read
            // below gives 0 instead of failing.
            JSONObject value = result.getThird() instanceof JSONObject ? (JSONObject) result.getThird() : new JSONObject();
            // optInt gives 0 when the state is absent. Android's org.json also turns a numeric
            // string such as "2" into 2.
            return new BindResult(result.getFirst(), result.getSecond(), value.optInt("state", 0));
        } catch (Exception e) {
            Log2.error("BindResult", "BindResult analysis error, " + e.getMessage());
            return new BindResult(ErrorCodes.parseError().getFirst(), ErrorCodes.parseError().getSecond() + e.getMessage());
        }
    }
}
