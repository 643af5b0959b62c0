/*
 * Returns the first column of the cursor's current row as a string, leaving the cursor where it
 * is.
 */
package app.db.mapper;

import android.database.Cursor;

import app.functional.Converter;

public class StringRowMapper implements Converter {
    @Override
    public Object convert(Object object) {
        Cursor cursor = (Cursor) object;
        return cursor.getString(0);
    }
}
