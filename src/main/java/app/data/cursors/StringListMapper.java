/*
 * Collects the first column of each remaining row as a trimmed string and skips null values; a
 * null cursor or one without columns gives an empty list.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;

import java.util.ArrayList;

public class StringListMapper implements Converter {
    @Override
    public Object convert(Object value) {
        Cursor cursor = (Cursor) value;
        ArrayList<String> list = new ArrayList<String>();
        while (cursor != null && cursor.moveToNext() && cursor.getColumnCount() > 0) {
            String line = cursor.getString(0);
            if (line == null) {
                continue;
            }
            list.add(line.trim());
        }
        return list;
    }
}
