/*
 * Parses a JSON response body into a RealNameResult. CommonResponseParser yields the code, message
 * and payload. A JSON-object payload may carry a boolean "value" that becomes the status, which
 * defaults to true. Errors of any kind are logged and returned as a RealNameResult with the
 * parse-error code and a prefixed message.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateUserRealNameParser {
    /**
     * parse update user real name result
     * @param context android context
     * @param responseBody request result data
     * @return RealNameResult object
     */
    public static final RealNameResult parse(Context context, String responseBody) {
        try {
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object object = firstResult.getThird();
            // No payload: the two-argument RealNameResult constructor is used.
            if (object == null) {
                return new RealNameResult(
                        firstResult.getFirst(), firstResult.getSecond());
            }
            JSONObject jsonObject = (JSONObject) object;
            boolean status = true;
            if (jsonObject.has("value")) {
                // A present "value" that getBoolean cannot read throws JSONException and becomes a
                // parse error.
                status = jsonObject.getBoolean("value");
            }
            return new RealNameResult(
                    firstResult.getFirst(), firstResult.getSecond(), status);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("UpdateUserRealNameData", LogMessages.builder("UpdateUserRealName analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // An exception lacking a message fails this check and is thrown to the caller.
            Intrinsics.checkNotNull(message);
            return new RealNameResult(code,
                    prefix + message);
        }
    }
}
