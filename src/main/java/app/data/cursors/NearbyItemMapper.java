/*
 * Turns the cursor's current row, without moving it, into a Label with identifier as text and
 * distance as scale, so the caller must position the cursor first.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model2.Label;

public class NearbyItemMapper implements Converter {
    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;
        Label.LabelBuilder identifier = new Label.LabelBuilder();
        identifier.text = cursor.getString(cursor.getColumnIndex("identifier"));
        identifier.scale = cursor.getFloat(cursor.getColumnIndex("distance"));
        return new Label(identifier);
    }
}
