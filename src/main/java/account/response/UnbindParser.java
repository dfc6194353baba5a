package account.response;

import android.content.Context;

import org.json.JSONObject;

import errors.ErrorCodes;
import logging.Log2;
import r.j_2;

/**
 * Reads the reply of a third-party unbind: code, message and the bare Boolean payload (unbound or
 * not).
 */
public final class UnbindParser {
    private UnbindParser() {
    }

    public static UnbindThirdPartyData parse(Context context, String responseBody) {
        try {
            j_2<Integer, String, Object> result = CommonResponseParser.parse(context, new JSONObject(responseBody));
            if (result.c() == null) {
                return new UnbindThirdPartyData(result.a(), result.b());
            }
            return new UnbindThirdPartyData(result.a(), result.b(), (Boolean) result.c());
        } catch (Exception e) {
            Log2.error("UnbindThirdPartyData", "UnbindThirdPartyData analysis error, " + e.getMessage());
            return new UnbindThirdPartyData(ErrorCodes.parseError().a(), ErrorCodes.parseError().b() + e.getMessage());
        }
    }
}
