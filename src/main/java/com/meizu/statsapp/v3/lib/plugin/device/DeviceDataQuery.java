/*
 * Looks up one device data entry in a system content provider, passing the key as the selection
 * argument, and returns the "value" column of the first row, or an empty string when there are no
 * rows, the cursor is null, or the query throws.
 */
package com.meizu.statsapp.v3.lib.plugin.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class DeviceDataQuery {

    private static String queryValue(Context context, String name) {
        Uri queryUri = Uri.parse("content://com.meizu.safe.open.NormalDataProvider");
        // The cursor is closed automatically by try-with-resources on every return path.
        try (Cursor c = context.getContentResolver().query(queryUri, null, "1", new String[]{name}, null)) {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                return c.getString(c.getColumnIndex("value"));
            }
            return "";
        } catch (Exception e) {
            Log.e("DeviceData", "query fail;" + queryUri.toString() + ";" + e.getMessage());
            return "";
        }
    }

    public static String queryDeviceData(Context context) {
        return queryValue(context, "1");
    }
}
