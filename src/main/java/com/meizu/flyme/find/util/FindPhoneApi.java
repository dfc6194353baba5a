package com.meizu.flyme.find.util;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.meizu.flyme.find.FlymeDeviceInfo;
import com.meizu.flyme.find.auth.FlymeAuthenticator;
import com.meizu.flyme.find.config.ConfigException;
import com.meizu.flyme.find.config.model.ParsedConfig;
import com.meizu.flyme.find.config.parser.JsonConfigParser;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.net.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import h.b.c.b.b_2;
import h.b.c.b.h_2;
import network.ServiceHosts;
import okhttp3.Response;

/**
 * Calls of the find service. Each one is a GET carrying the device's ids and the signed-in token,
 * with the app's client id and secret in headers; the service answers
 * {"returnCode":200, "returnValue":...}. Runs off the main thread. A failed call keeps the
 * service's code (or -1 without an answer) for {@link #getLastErrorCode()}.
 */
public final class FindPhoneApi {

    private static volatile int lastErrorCode;

    private FindPhoneApi() {
    }

    public static int getLastErrorCode() {
        return lastErrorCode;
    }

    public static String getClientId() {
        return ServiceHosts.clientId();
    }

    public static String getClientSecret() {
        return ServiceHosts.clientSecret();
    }

    /** The devices bound to the signed-in account, or null when the service can't give them. */
    public static ArrayList<BoundDeviceInfo> getBoundDevices(Context context) {
        JSONObject reply = call(context, ApiUrls.DEVICE_LIST_URL, null);
        if (!succeeded(reply)) {
            return null;
        }
        BoundDeviceInfo[] devices = new Gson().fromJson(reply.optJSONArray("returnValue").toString(), BoundDeviceInfo[].class);
        return new ArrayList<>(Arrays.asList(devices));
    }

    /** Asks the device to report its position; false when the service refused (see the code). */
    public static boolean locate(Context context, DeviceBaseInfo device) {
        return succeeded(call(context, ApiUrls.LOCATE_URL, device));
    }

    /** The last position the device reported, or null when it has reported none. */
    public static FlymeDeviceInfo getLocation(Context context, DeviceBaseInfo device) {
        JSONObject reply = call(context, ApiUrls.LOCATION_URL, device);
        JSONObject fix = succeeded(reply) ? reply.optJSONObject("returnValue") : null;
        if (fix == null) {
            return null;
        }
        FlymeDeviceInfo info = new FlymeDeviceInfo();
        info.device = device.device;
        info.locateState = 1;
        info.latitude = fix.optDouble("latitude");
        info.longitude = fix.optDouble("longitude");
        info.address = fix.optString("address");
        info.location = fix.optString("location");
        info.locateTime = fix.optLong("locateTime");
        info.power = fix.optInt("power", -1);
        return info;
    }

    /** Sends a command (4 ring, 4096 stop ringing, 256 open the network) to the device. */
    public static boolean operate(Context context, int type, DeviceBaseInfo device) {
        return succeeded(call(context, ApiUrls.OPERATE_URL + "?type=" + type, device));
    }

    /** A device's answer to a command: status 1 once it has answered, with its content. */
    public static class FeedbackInfo {
        public int type;
        public int status;
        public JSONObject content;
    }

    /** The device's answer to its last command of the type; never null (status 0 without one). */
    public static FeedbackInfo getFeedback(Context context, int type, DeviceBaseInfo device) {
        JSONObject reply = call(context, ApiUrls.FEEDBACK_URL + "?type=" + type, device);
        JSONObject value = succeeded(reply) ? reply.optJSONObject("returnValue") : null;
        FeedbackInfo info = new FeedbackInfo();
        info.type = type;
        if (value != null) {
            info.status = value.optInt("status");
            info.content = value.optJSONObject("content");
        }
        return info;
    }

    /** The device's status page data: the service's whole answer, or null without one. */
    public static JSONObject fetchPhoneStatus(Context context, DeviceBaseInfo device) {
        return call(context, ApiUrls.STATUS_URL, device);
    }

    /** The device's reported positions: the service's whole answer, or null without one. */
    public static JSONObject getLocationHistory(Context context, DeviceBaseInfo device) {
        return call(context, ApiUrls.HISTORY_URL, device);
    }

    /** Sets the device's reminder number (11 digits), or removes it for an empty number. */
    public static boolean setRemindNumber(Context context, DeviceBaseInfo device, String number) {
        return succeeded(call(context, ApiUrls.REMIND_URL + "?number=" + number, device));
    }

    /** A new token for the refresh token of an earlier one. */
    public static ParsedConfig refreshAccessToken(Context context, String refreshToken) throws h_2, ConfigException {
        String url = Uri.parse(ApiUrls.REFRESH_TOKEN_URL).buildUpon()
                .appendQueryParameter("grant_type", "refresh_token")
                .appendQueryParameter("refresh_token", refreshToken)
                .build().toString();
        try (Response response = HttpRequester.getWithHeaders(url, clientHeaders())) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new h_2(response.code() + " " + response.message());
            }
            return new JsonConfigParser(response.body().string()).getConfig();
        } catch (java.io.IOException e) {
            throw new h_2(e.toString());
        }
    }

    private static boolean succeeded(JSONObject reply) {
        int code = reply == null ? -1 : reply.optInt("returnCode", -1);
        if (code != 200) {
            lastErrorCode = code;
        }
        return code == 200;
    }

    private static java.util.List<b_2> clientHeaders() {
        return Arrays.asList(new b_2("client_id", getClientId()), new b_2("client_secret", getClientSecret()));
    }

    private static JSONObject call(Context context, String url, DeviceBaseInfo device) {
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("access_token", FlymeAuthenticator.getInstance(context).getToken());
        if (device != null) {
            builder.appendQueryParameter("imei", device.imei)
                    .appendQueryParameter("sn", device.sn)
                    .appendQueryParameter("device", device.device);
        }
        try (Response response = HttpRequester.getWithHeaders(builder.build().toString(), clientHeaders())) {
            if (response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            return null;
        }
    }
}
