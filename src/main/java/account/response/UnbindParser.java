/*
 * Parses the envelope through CommonResponseParser and picks a constructor based on whether a
 * payload is present. Any exception becomes a parse-error result.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;

/**
 * Reads the reply of a third-party unbind: code, message and the bare Boolean payload (unbound or
 * not).
 */
public final class UnbindParser {
    private UnbindParser() {
    }

    public static UnbindThirdPartyData parse(Context context, String responseBody) {
        try {
            Triple<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            if (result.getThird() == null) {
                // No payload, or a JSON null, takes the two-argument constructor.
                return new UnbindThirdPartyData(result.getFirst(), result.getSecond());
            }
            // A payload that is not a Boolean, such as an object, makes this cast throw
            // ClassCastException. The catch below turns it into a parse-error result.
            return new UnbindThirdPartyData(result.getFirst(), result.getSecond(), (Boolean) result.getThird());
        } catch (Exception e) {
            Log2.error("UnbindThirdPartyData", "UnbindThirdPartyData analysis error, " + e.getMessage());
            return new UnbindThirdPartyData(ErrorCodes.parseError().getFirst(), ErrorCodes.parseError().getSecond() + e.getMessage());
        }
    }
}
