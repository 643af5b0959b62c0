/*
 * Turns the current row of a collections cursor into a Collection2, copying id, title,
 * description, tag and timestamp column by column.
 */
package app.db.mapper;

import android.database.Cursor;

import app.functional.Converter;
import app.model.Collection2;

public class CollectionRowMapper implements Converter {

    @Override
    public Object convert(Object object) {
        // The cursor must already sit on a row, because convert never moves it; getColumnIndex
        // gives -1 for a column the query did not select.
        Cursor cursor = (Cursor) object;
        Collection2.Builder builder = new Collection2.Builder();
        builder.collectionId = cursor.getString(cursor.getColumnIndex("_id"));
        builder.title = cursor.getString(cursor.getColumnIndex("title"));
        builder.description = cursor.getString(cursor.getColumnIndex("description"));
        builder.tag = cursor.getString(cursor.getColumnIndex("tag"));
        builder.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        return new Collection2(builder);
    }

}
