/*
 * Reads the next cursor row into a MediaRecord, mapping each named column to its builder field. It
 * returns null instead of a record when the cursor is null or has no further row, so callers must
 * check before use.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model.setting.MediaRecord;

public class MediaCursorMapper implements Converter {

    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;
        MediaRecord record = null;

        // moveToNext both advances and tests, so each call consumes exactly one row and a second
        // call reads the following one.
        if (cursor != null && cursor.moveToNext()) {
            MediaRecord.Builder builder = new MediaRecord.Builder();
            builder.genre = cursor.getString(cursor.getColumnIndex("genre"));
            builder.date = cursor.getString(cursor.getColumnIndex("date"));
            builder.title = cursor.getString(cursor.getColumnIndex("title"));
            builder.collection = cursor.getString(cursor.getColumnIndex("collection"));
            builder.description = cursor.getString(cursor.getColumnIndex("description"));
            builder.theme = cursor.getString(cursor.getColumnIndex("theme"));
            builder.pitch = cursor.getString(cursor.getColumnIndex("pitch"));
            builder.isbn = cursor.getString(cursor.getColumnIndex("isbn"));
            builder.website = cursor.getString(cursor.getColumnIndex("website"));
            record = new MediaRecord(builder);
        }

        return record;
    }
}
