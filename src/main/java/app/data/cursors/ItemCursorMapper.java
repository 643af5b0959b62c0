/*
 * Reads one row from a database cursor into an ItemRecord. Each call advances the cursor by one
 * row, so repeated calls walk successive rows. When the cursor is null or exhausted, a record is
 * still built, with null text fields and empty tag and aspect lists.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model2.ItemRecord;
import app.view.compat.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ItemCursorMapper implements Converter {

    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;
        String id = null, title = null, subject = null, description = null, format = null, type = null;
        // Empty defaults keep the record's lists non-null when the column is blank or no row is
        // read.
        List<String> aspects = Collections.emptyList();
        List<String> tags = Collections.emptyList();

        if (cursor != null && cursor.moveToNext()) {
            id = cursor.getString(cursor.getColumnIndex("pid"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            subject = cursor.getString(cursor.getColumnIndex("subject"));
            description = cursor.getString(cursor.getColumnIndex("description"));
            format = cursor.getString(cursor.getColumnIndex("dc_format"));
            type = cursor.getString(cursor.getColumnIndex("dc_type"));
            String tmpTags = cursor.getString(cursor.getColumnIndex("tags"));

            if (AppUtils.hasText(tmpTags)) {
                // Splitting is on bare commas with no trimming, so "red, blue" gives "red" and "
                // blue"; the result is a fixed-size list view.
                tags = Arrays.asList(tmpTags.split(","));
            }

            String tmpAspects = cursor.getString(cursor.getColumnIndex("aspects"));

            if (AppUtils.hasText(tmpAspects)) {
                aspects = Arrays.asList(tmpAspects.split(","));
            }
        }

        ItemRecord.Builder builder = new ItemRecord.Builder();
        builder.id = id;
        builder.title = title;
        builder.subject = subject;
        builder.description = description;
        builder.aspects = aspects;
        builder.type = type;
        builder.format = format;
        builder.tags = tags;
        return new ItemRecord(builder);
    }
}
