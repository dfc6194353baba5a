/*
 * Turns a raw JSON response body into an IsSelfModifyPasswordData. CommonResponseParser supplies
 * the code, message and payload, and the payload is read directly as a Boolean flag. Any exception
 * during parsing becomes a result carrying the parse-error code and a prefixed message.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class IsSelfModifyPasswordDataParser {
    /**
     * parse account self modify password
     *
     * @param context android context
     * @param responseBody request result data
     * @return IsSelfModifyPasswordData object
     */
    public static final IsSelfModifyPasswordData parse(Context context, String responseBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        try {
            // new JSONObject throws JSONException on malformed text, which the catch below turns
            // into an error result.
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object selfModify = firstResult.getThird();
            // No payload: the two-argument constructor sets the flag to true.
            if (selfModify == null) {
                return new IsSelfModifyPasswordData(
                        firstResult.getFirst(), firstResult.getSecond());
            }
            // A payload that is not a Boolean throws ClassCastException here, which is also caught
            // below.
            return new IsSelfModifyPasswordData(
                    firstResult.getFirst(), firstResult.getSecond(), ((Boolean) selfModify).booleanValue());
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("IsSelfModifyPasswordData", LogMessages.builder("IsSelfModifyPassword analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // An exception without a message makes checkNotNull throw, so it leaves this method
            // instead of becoming a result.
            Intrinsics.checkNotNull(message);
            return new IsSelfModifyPasswordData(code, prefix + message);
        }
    }
}
