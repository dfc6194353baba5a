/*
 * Builds a LogoutToVerificationCodeData from a JSON response body. It hands the parsed object to
 * CommonResponseParser and reads the payload as a Boolean result. Malformed JSON, a payload of
 * another type or any other exception yields an object with the parse-error code and a message
 * prefixed from ErrorCodes.parseError().
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutToVerificationCodeDataParser {
    /**
     * Parse user logout to verification code result
     * @param context context
     * @param responseBody response body
     * @return LogoutToVerificationCodeData object
     */
    public static final LogoutToVerificationCodeData parse(Context context, String responseBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        try {
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object object = firstResult.getThird();
            // A missing payload keeps the default result of true.
            if (object == null) {
                return new LogoutToVerificationCodeData(
                        firstResult.getFirst(), firstResult.getSecond());
            }
            // Unlike the password variant, the payload itself must be a Boolean rather than a JSON
            // object; anything else throws ClassCastException.
            return new LogoutToVerificationCodeData(
                    firstResult.getFirst(), firstResult.getSecond(), ((Boolean) object).booleanValue());
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("LogoutToVerificationCodeData", LogMessages.builder("analysisIsLogoutToVerification analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // An exception with a null message fails this check and propagates to the caller.
            Intrinsics.checkNotNull(message);
            return new LogoutToVerificationCodeData(code, prefix + message);
        }
    }
}
