/*
 * Reads duration_text and duration_unit from the next cursor row into a Key, or returns null when
 * the cursor is null or has no further row; only one row is consumed.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model.setting.Key;

public class DurationMapper implements Converter {
    @Override
    public Object convert(Object o) {
        Cursor cursor = (Cursor) o;
        Key key = null;
        if (cursor != null && cursor.moveToNext()) {
            Key.DurationBuilder ti = new Key.DurationBuilder();
            ti.value = cursor.getString(cursor.getColumnIndex("duration_text"));
            ti.unit = cursor.getString(cursor.getColumnIndex("duration_unit"));
            key = new Key(ti);
        }
        return key;
    }
}
