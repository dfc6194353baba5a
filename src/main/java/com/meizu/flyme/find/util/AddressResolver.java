package com.meizu.flyme.find.util;

import android.content.Context;
import android.net.Uri;

import com.meizu.flyme.find.db.LocationStore;
import com.meizu.flyme.find.info.AddressInfo;
import com.meizu.flyme.find.net.HttpRequester;

import org.json.JSONObject;

import java.util.Locale;

import okhttp3.Response;

/**
 * Addresses of coordinates, from the address lookup service, kept in the local location cache per
 * map type and language. Calls that reach the network run off the main thread.
 */
public class AddressResolver {

    /** How near the device must be to this phone to count as here, in metres. */
    private static final double NEAR_METRES = 200;

    /**
     * The address of a coordinate (mapType 0 baidu, 1 google), or null when none is known. With
     * useCache, a cached address answers first and a fetched one is cached.
     */
    public static AddressInfo resolve(Context context, boolean useCache, int mapType, double lat, double lon) {
        String language = Locale.getDefault().getLanguage();
        LocationStore store = new LocationStore(context);
        if (useCache) {
            AddressInfo cached = store.queryLocation(lat, lon, mapType, language);
            if (cached != null) {
                return cached;
            }
        }
        String url = Uri.parse(ApiUrls.GEOCODER_URL).buildUpon()
                .appendQueryParameter("location", lat + "," + lon)
                .appendQueryParameter("maptype", mapType == 1 ? "google" : "baidu")
                .appendQueryParameter("language", language)
                .build().toString();
        try (Response response = HttpRequester.get(url)) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject json = new JSONObject(response.body().string());
            AddressInfo info = new AddressInfo();
            info.province = json.optString("province");
            info.city = json.optString("city");
            info.district = json.optString("district");
            info.street = json.optString("street");
            info.streetNumber = json.optString("streetNumber");
            info.address = json.optString("address");
            info.semanticDescription = json.optString("semanticDescription");
            if (useCache) {
                store.insertLocation(lat, lon, mapType, language, info);
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the two coordinates lie within {@value #NEAR_METRES} metres of each other. */
    public static boolean isWithinRange(double lat1, double lon1, double lat2, double lon2) {
        double earthRadius = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * earthRadius * Math.asin(Math.sqrt(a)) <= NEAR_METRES;
    }
}
