/*
 * Parses the body as a JSON object, takes the code and message from CommonResponseParser and
 * ignores any payload.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;

/**
 * Reads a reply that carries only a code and a message (an account-info change, the third-party
 * account query).
 */
public final class AccountInfoParser {
    private AccountInfoParser() {
    }

    public static ResponseDataHolder parse(Context context, String responseBody) {
        try {
            Triple<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            return new ResponseDataHolder(result.getFirst(), result.getSecond());
        } catch (Exception e) {
            Log2.error("ResponseDataHolder", "ResponseDataHolder analysis error, " + e.getMessage());
            return new ResponseDataHolder(ErrorCodes.parseError().getFirst(), ErrorCodes.parseError().getSecond() + e.getMessage());
        }
    }
}
