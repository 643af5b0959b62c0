/*
 * Reads a single integer count from the first column of the next cursor row.
 */
package app.db.mapper;

import android.database.Cursor;

import app.functional.Converter;

public class CountRowMapper implements Converter {

    @Override
    public Object convert(Object object) {
        Cursor cursor = (Cursor) object;
        // Stays 0 when the cursor is null or has no further row.
        int count = 0;
        if (cursor != null && cursor.moveToNext()) {
            count = cursor.getInt(0);
        }

        return count;
    }
}
