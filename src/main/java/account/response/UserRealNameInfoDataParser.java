/*
 * Parses a JSON response body into UserRealNameInfoData. CommonResponseParser supplies the code,
 * message and payload. Six optional keys are read from a JSON-object payload: birthdate as a long,
 * sex as an int, and four strings, each keeping a zero or null default when absent. Any exception
 * is logged and replaced by an object with the parse-error code and a prefixed message.
 */
package account.response;

import android.content.Context;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class UserRealNameInfoDataParser {
    /**
     * Parse user real name info result
     * @param context android context
     * @param responseBody response body
     * @return UserRealNameInfoData object
     */
    public static final UserRealNameInfoData parse(Context context, String responseBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        try {
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object object = firstResult.getThird();
            // No payload gives the all-default object from the two-argument constructor.
            if (object == null) {
                return new UserRealNameInfoData(firstResult.getFirst(), firstResult.getSecond());
            }
            // ClassCastException is thrown here if the payload is not a JSON object, and it is
            // caught below.
            JSONObject jSONObject = (JSONObject) object;
            long birthdate = 0;
            String idName = null;
            String idNumber = null;
            String location = null;
            String occupation = null;
            int sex = 0;
            if (jSONObject.has("birthdate")) {
                // getLong throws JSONException for a value it cannot read as a number, which fails
                // the whole parse.
                birthdate = jSONObject.getLong("birthdate");
            }
            if (jSONObject.has("idName")) {
                idName = jSONObject.getString("idName");
            }
            if (jSONObject.has("idNumber")) {
                idNumber = jSONObject.getString("idNumber");
            }
            if (jSONObject.has("location")) {
                location = jSONObject.getString("location");
            }
            if (jSONObject.has("occupation")) {
                occupation = jSONObject.getString("occupation");
            }
            if (jSONObject.has("sex")) {
                sex = jSONObject.getInt("sex");
            }
            return new UserRealNameInfoData(firstResult.getFirst(), firstResult.getSecond(), birthdate, idName, idNumber, location, occupation, sex);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("UserRealNameInfoData", LogMessages.builder("UserSatelliteInfoValue analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // Without an exception message, this check throws instead of returning a result.
            Intrinsics.checkNotNull(message);
            return new UserRealNameInfoData(code, prefix + message);
        }
    }
}
