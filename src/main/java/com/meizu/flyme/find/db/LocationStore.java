/*
 * Caches resolved addresses in a local SQLite table, keyed by latitude, longitude, map type and
 * language. insertLocation writes one row per lookup and queryLocation reads the address back for
 * the same key. Coordinates are stored as the text from String.valueOf, so a lookup matches only
 * when the doubles print the same, for example 39.9 as "39.9".
 */
package com.meizu.flyme.find.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meizu.flyme.find.info.AddressInfo;

public class LocationStore {

    private LocationDbHelper dbHelper = null;

    private class LocationDbHelper extends SQLiteOpenHelper {

        /**
         * onUpgrade does nothing, so a database created at an earlier version keeps its old table
         * unchanged.
         */
        private static final int LOCATION_DB_VERSION = 2;

        public LocationDbHelper(Context context) {
            super(context, "LocationDb", null, LOCATION_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase dbSQLite) {
            // The district column is named "distict", and insertLocation and queryLocation use
            // that same spelling.
            String sql = "CREATE TABLE LocationDbTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, lat TEXT NOT NULL, "
                    + "lon TEXT NOT NULL, maptype TEXT NOT NULL, language_type TEXT NOT NULL, location TEXT, province TEXT, city TEXT, distict TEXT,"
                    + " street TEXT, street_number TEXT);";
            dbSQLite.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public SQLiteDatabase getReadableDb() {
        return dbHelper.getReadableDatabase();
    }

    public LocationStore(Context context) {
        dbHelper = new LocationDbHelper(context);
    }

    /**
     * info must be non-null, since every address field is read from it. The int map type goes into
     * a TEXT column, so 2 is stored as "2", which the query's string argument matches.
     */
    public boolean insertLocation (double lat, double lon, int maptype, String language_type, AddressInfo info) {
        boolean inserted = false;

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("lat", String.valueOf(lat));
        contentValues.put("lon", String.valueOf(lon));
        contentValues.put("maptype", maptype);
        contentValues.put("language_type", language_type);
        contentValues.put("location", info.address);
        contentValues.put("province", info.province);
        contentValues.put("city", info.city);
        contentValues.put("distict", info.district);
        contentValues.put("street", info.street);
        contentValues.put("street_number", info.streetNumber);

        long rowId = sqLiteDatabase.insert("LocationDbTable", null, contentValues);

        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
        // inserted.
        if (0 < rowId) {
            inserted = true;
        }

        return inserted;
    }

    public AddressInfo queryLocation (double lat, double lon, int maptype, String language_type) {
        AddressInfo addressInfo = null;
        SQLiteDatabase sqLiteDatabase = getReadableDb();
        String sql = "SELECT * FROM LocationDbTable WHERE lat = ? AND lon = ? AND maptype = ? AND language_type = ?";

        // All four values are bound as strings built the same way as in insertLocation, so the
        // text comparison lines up.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(lat), String.valueOf(lon), String.valueOf(maptype), language_type });
        if (null != cursor &&  0 < cursor.getCount() ) {
            // Each matching row overwrites addressInfo, so the last matching row wins. A row whose
            // read throws is logged and leaves a partly filled object.
            while (cursor.moveToNext()) {
                try {
                    addressInfo = new AddressInfo();
                    addressInfo.address = cursor.getString(cursor.getColumnIndex("location"));
                    addressInfo.province = cursor.getString(cursor.getColumnIndex("province"));
                    addressInfo.city = cursor.getString(cursor.getColumnIndex("city"));
                    addressInfo.district = cursor.getString(cursor.getColumnIndex("distict"));
                    addressInfo.street = cursor.getString(cursor.getColumnIndex("street"));
                    addressInfo.streetNumber = cursor.getString(cursor.getColumnIndex("street_number"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        // Closing here means the next call to getReadableDb opens the database again through the
        // helper.
        sqLiteDatabase.close();
        // Returns null when no row matches.
        return addressInfo;
    }

}
