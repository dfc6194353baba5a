/*
 * Reads the three envelope fields from an already parsed reply without throwing, filling defaults
 * where fields are missing.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import kotlin.Triple;

/**
 * Reads the account service's reply envelope {"code": int, "message": string, "value": payload}:
 * (code, message, payload), where the payload is null when absent or JSON null, else the
 * JSONObject or Boolean that the service sent.
 */
public final class CommonResponseParser {
    private CommonResponseParser() {
    }

    public static Triple<Integer, String, Object> parse(Context context, JSONObject reply) {
        Object value = reply.opt("value");
        // A missing code becomes -1 and a missing message becomes "". JSONObject.NULL is mapped to
        // null, so callers can test the payload with == null.
        return new Triple<>(reply.optInt("code", -1), reply.optString("message", ""),
                value == JSONObject.NULL ? null : value);
    }
}
