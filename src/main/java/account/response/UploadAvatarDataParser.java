/*
 * Reads a JSON response body into an UploadAvatarData. CommonResponseParser yields the code,
 * message and payload, and the optional "icon" string is taken from a JSON-object payload. Any
 * exception is logged and mapped to the parse-error code, with the exception message appended to
 * its prefix.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class UploadAvatarDataParser {
    /**
     * Parse upload avatar result
     * @param context context
     * @param responseBody response body
     * @return UploadAvatarData object
     */
    public static final UploadAvatarData parse(Context context, String responseBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        try {
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object object = firstResult.getThird();
            if (object == null) {
                // No payload leaves icon null.
                return new UploadAvatarData(firstResult.getFirst(), firstResult.getSecond());
            }
            // A payload that is not a JSONObject throws ClassCastException, which the catch
            // handles.
            JSONObject jSONObject = (JSONObject) object;
            String icon = null;
            if (jSONObject.has("icon")) {
                icon = jSONObject.getString("icon");
            }
            return new UploadAvatarData(firstResult.getFirst(), firstResult.getSecond(), icon);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("UploadAvatarData", LogMessages.builder("analysisUploadAvatarData analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // This check throws an exception of its own when the caught one has no message.
            Intrinsics.checkNotNull(message);
            return new UploadAvatarData(code, prefix + message);
        }
    }
}
