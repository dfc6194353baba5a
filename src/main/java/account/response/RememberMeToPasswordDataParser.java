/*
 * Converts a JSON response body into a RememberMeToPasswordData. CommonResponseParser extracts the
 * code, message and payload. From a JSON-object payload, the optional "new_user" boolean and
 * "user_rememberme" string are copied, and each keeps its default when absent. Any exception along
 * the way is logged and turned into a result with the parse-error code and a prefixed message.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

/**
 * RememberMe to password request result parser.
 */
public final class RememberMeToPasswordDataParser {
    /**
     * Parse RememberMe to password Data object
     * @param context context
     * @param responseBody response body
     * @return  RememberMeToPasswordData object
     */
    public static final RememberMeToPasswordData parse(Context context, String responseBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        try {
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object object = firstResult.getThird();
            // No payload: the short constructor gives isNew false and rememberMe null.
            if (object == null) {
                return new RememberMeToPasswordData(
                        firstResult.getFirst(), firstResult.getSecond());
            }
            // Casting a payload that is not an object throws ClassCastException, which is caught
            // below.
            JSONObject object2 = (JSONObject) object;
            boolean isNew = false;
            String rememberMe = null;
            // has() guards each key, so a missing one keeps its default instead of throwing; a
            // present key with an unreadable value still throws and fails the whole parse.
            if (object2.has("new_user")) {
                isNew = object2.getBoolean("new_user");
            }
            if (object2.has("user_rememberme")) {
                rememberMe = object2.getString("user_rememberme");
            }
            return new RememberMeToPasswordData(
                    firstResult.getFirst(), firstResult.getSecond(), isNew, rememberMe);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("RememberMeToPasswordData", LogMessages.builder("RememberMeToPasswordData analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // checkNotNull throws if the exception had no message, so such failures escape the
            // method.
            Intrinsics.checkNotNull(message);
            return new RememberMeToPasswordData(code, prefix + message);
        }
    }
}
