/*
 * Turns a JSON response body into a UserBaseInfoData profile. CommonResponseParser supplies the
 * code, message and payload. Each of twelve optional payload keys is copied into a local that
 * starts at a default, and the locals are passed by position to a fifteen-argument constructor. A
 * missing payload and any exception both produce an object with default profile values; the
 * exception case also carries the parse-error code and a prefixed message.
 */
package account.response;

import android.content.Context;

import com.elmelin.account.data.UserBaseInfoData;

import org.json.JSONObject;

import account.LogMessages;
import errors.ErrorCodes;
import logging.Log2;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class UserBaseInfoDataParser {
    /**
     * Parse user base info result
     * @param context context
     * @param responseBody response body
     * @return UserBaseInfoData object
     */
    public static final UserBaseInfoData parse(Context context, String responseBody) {
        try {
            Triple<Integer, String, Object> firstResult = CommonResponseParser.parse(context, new JSONObject(responseBody));
            Object object = firstResult.getThird();
            // The no-payload object passes false in the defaultIcon position, whereas a payload
            // that lacks "defaultIcon" yields true below.
            if (object == null) {
                return new UserBaseInfoData(
                        firstResult.getFirst(), firstResult.getSecond(), 0, false, false, null, null, null, null, null, null, null, null, null, null);
            }
            // A payload that is not an object throws ClassCastException, which the catch converts.
            JSONObject object2 = (JSONObject) object;
            int indexStatus = 0;
            // Only defaultIcon starts at true; every other flag, number and string starts at
            // false, 0 or null.
            boolean defaultIcon = true;
            boolean qmStatus = false;
            String backgroundColor = null;
            String backgroundImage = null;
            String bakIcon = null;
            String email = null;
            String flyme = null;
            String icon = null;
            String nickName = null;
            String phone = null;
            String qmImage = null;
            if (object2.has("indexStatus")) {
                indexStatus = object2.getInt("indexStatus");
            }
            if (object2.has("defaultIcon")) {
                defaultIcon = object2.getBoolean("defaultIcon");
            }
            if (object2.has("qmStatus")) {
                qmStatus = object2.getBoolean("qmStatus");
            }
            if (object2.has("backgroundColor")) {
                backgroundColor = object2.getString("backgroundColor");
            }
            if (object2.has("backgroundImage")) {
                backgroundImage = object2.getString("backgroundImage");
            }
            if (object2.has("bakIcon")) {
                bakIcon = object2.getString("bakIcon");
            }
            if (object2.has("email")) {
                email = object2.getString("email");
            }
            if (object2.has("flyme")) {
                flyme = object2.getString("flyme");
            }
            if (object2.has("icon")) {
                icon = object2.getString("icon");
            }
            // The JSON key is "nickname" in lower case, unlike the camel-case local.
            if (object2.has("nickname")) {
                nickName = object2.getString("nickname");
            }
            if (object2.has("phone")) {
                phone = object2.getString("phone");
            }
            if (object2.has("qmImage")) {
                qmImage = object2.getString("qmImage");
            }
            // The argument order must match the constructor exactly, and the fifteenth argument is
            // null on every path.
            return new UserBaseInfoData(
                    firstResult.getFirst(), firstResult.getSecond(), indexStatus, defaultIcon, qmStatus, backgroundColor, backgroundImage, bakIcon, email, flyme, icon, nickName, phone, qmImage, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("UserBaseInfoData", LogMessages.builder("UserBaseInfoData analysis error, ").append(e.getMessage()).toString());
            int code = ErrorCodes.parseError().getFirst();
            String prefix = ErrorCodes.parseError().getSecond();
            String message = e.getMessage();
            // checkNotNull throws when the exception has no message, so that case escapes this
            // method.
            Intrinsics.checkNotNull(message);
            return new UserBaseInfoData(code, prefix + message, 0, false, false, null, null, null, null, null, null, null, null, null, null);
        }
    }
}
