/*
 * Parses a JSON response body into a LogoutToPasswordData. The shared CommonResponseParser yields
 * code, message and payload. When the payload is a JSON object, its optional boolean "result" is
 * read. Any exception becomes a result with the parse-error code and a prefixed message.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutToPasswordDataParser {
    /**
     * Parse user logout to password result
     * @param context context
     * @param responseBody response body
     * @return LogoutToPasswordData object
     */
    public static final LogoutToPasswordData parse(Context context, String responseBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        try {
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object object = firstResult.getThird();
            // Without a payload, result stays at its constructor default of true.
            if (object == null) {
                return new LogoutToPasswordData(
                        firstResult.getFirst(), firstResult.getSecond());
            }
            // A payload that is not a JSONObject throws ClassCastException, which the catch
            // handles.
            JSONObject jsonObject = (JSONObject) object;
            boolean result = true;
            if (jsonObject.has("result")) {
                // A value that getBoolean cannot read as a boolean throws JSONException, so the
                // whole response becomes a parse error rather than a partial result.
                result = jsonObject.getBoolean("result");
            }
            return new LogoutToPasswordData(
                    firstResult.getFirst(), firstResult.getSecond(), result);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("LogoutToPasswordData", LogMessages.builder("analysisIsLogoutToPasswordData analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // The caught exception must carry a message; otherwise checkNotNull throws out of the
            // method.
            Intrinsics.checkNotNull(message);
            return new LogoutToPasswordData(code,
                    prefix + message);
        }
    }
}
