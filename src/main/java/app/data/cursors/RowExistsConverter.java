/*
 * Returns true only if the next row's first column holds 1; a null cursor, a cursor with no
 * further row or a row without columns gives false.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;

public class RowExistsConverter implements Converter {
    @Override
    public Object convert(Object o) {
        Cursor cursor = (Cursor) o;
        if(cursor==null || !cursor.moveToNext() || cursor.getColumnCount()<=0) return false;
        return cursor.getInt(0)==1;
    }
}
