package com.meizu.flyme.find.util;

/**
 * Addresses of the find service, and of the account service's OAuth token endpoint.
 */
public final class ApiUrls {
    private static final String FIND_HOST = "https://find.example/findphone";

    public static final String ACCESS_TOKEN_URL = "https://accounts.example/oauth/access_token";
    public static final String REFRESH_TOKEN_URL = "https://accounts.example/oauth/refresh_token";

    public static final String DEVICE_LIST_URL = FIND_HOST + "/device/list";
    public static final String LOCATE_URL = FIND_HOST + "/device/locate";
    public static final String LOCATION_URL = FIND_HOST + "/device/location";
    public static final String OPERATE_URL = FIND_HOST + "/device/operate";
    public static final String FEEDBACK_URL = FIND_HOST + "/device/feedback";
    public static final String STATUS_URL = FIND_HOST + "/device/status";
    public static final String HISTORY_URL = FIND_HOST + "/device/history";
    public static final String REMIND_URL = FIND_HOST + "/device/remind";

    /** Reverse geocoding: the address of a coordinate. */
    public static final String GEOCODER_URL = "https://geocoder.example/reverse";

    private ApiUrls() {
    }
}
