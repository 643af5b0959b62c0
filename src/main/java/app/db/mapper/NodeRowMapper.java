/*
 * Maps the cursor's current row to a CollectionItem from its node_id and timestamp columns,
 * without moving the cursor.
 */
package app.db.mapper;

import android.database.Cursor;

import app.functional.Converter;
import app.model.CollectionItem;

public class NodeRowMapper implements Converter {
    @Override
    public Object convert(Object object) {
        Cursor cursor = (Cursor) object;
        CollectionItem.Builder builder = new CollectionItem.Builder();
        builder.nodeId = cursor.getString(cursor.getColumnIndex("node_id"));
        // getLong is boxed into the builder's Long, so the item's timestamp is never null here.
        builder.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        return new CollectionItem(builder);
    }
}
