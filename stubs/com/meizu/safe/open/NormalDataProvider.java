/*
 * Stand-in for the phone's data provider (content://com.meizu.safe.open.NormalDataProvider), a
 * device part. It keeps the values inserted into it, by name, and answers a query with the row
 * of the name in the first selection argument, in one column "value".
 */
package com.meizu.safe.open;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NormalDataProvider extends ContentProvider {

    private final Map<String, String> values = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        String value = selectionArgs == null || selectionArgs.length == 0 ? null : values.get(selectionArgs[0]);
        if (value != null) {
            cursor.addRow(new Object[]{value});
        }
        return cursor;
    }

    /** Keeps the value "value" under the name "name". */
    @Override
    public Uri insert(Uri uri, ContentValues row) {
        values.put(row.getAsString("name"), row.getAsString("value"));
        return Uri.withAppendedPath(uri, row.getAsString("name"));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues row, String selection, String[] selectionArgs) {
        return 0;
    }
}
