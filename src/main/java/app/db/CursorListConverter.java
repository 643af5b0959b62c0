/*
 * Turns every row of a cursor into one list element by handing the cursor, positioned on each row
 * in turn, to a per-row converter.
 */
package app.db;

import android.database.Cursor;

import app.functional.Converter;

import java.util.ArrayList;
import java.util.List;

public class CursorListConverter<O> implements Converter<Cursor, List<O>> {
    public final Converter<Cursor, O> delegate;

    public CursorListConverter(Converter<Cursor, O> cursorConverter) {
        this.delegate = cursorConverter;
    }

    @Override
    public List<O> convert(Cursor cursor) {
        List<O> result = new ArrayList<>();
        // A null, closed or row-less cursor yields an empty list, and the cursor is never closed
        // here, so the caller must close it.
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            return result;
        }
        do {
            result.add(delegate.convert(cursor));
        } while (cursor.moveToNext());
        return result;
    }
}
