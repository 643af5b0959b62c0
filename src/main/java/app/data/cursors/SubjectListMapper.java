/*
 * Turns every remaining cursor row into Details for a subject, with id, title, subject,
 * description, format, type, date, tags and aspects. A null cursor yields an empty list, and rows
 * keep cursor order.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model2.Details;
import app.view.compat.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectListMapper implements Converter {

    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;
        ArrayList<Details> details = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            // Columns are read by name, so the query may order them freely.
            String id = cursor.getString(cursor.getColumnIndex("pid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String subject = cursor.getString(cursor.getColumnIndex("subject"));
            String format = cursor.getString(cursor.getColumnIndex("format"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            // Tags and aspects are used as getStringListColumn returns them, without the empty
            // defaults applied below.
            List<String> tags = AppUtils.getStringListColumn(cursor, "tags");
            List<String> aspectsList = AppUtils.getStringListColumn(cursor, "aspects");

            Details.DetailsBuilder summary = new Details.DetailsBuilder();
            // These four fields never hold null: a null value becomes an empty string, so a row
            // with a null title gets title "".
            summary.id = id == null ? "" : id;
            summary.title = title == null ? "" : title;
            summary.subject = subject == null ? "" : subject;
            summary.description = description == null ? "" : description;

            summary.aspects = aspectsList;
            // format, type and date pass through as read and may be null.
            summary.format = format;
            summary.type = type;
            summary.date = date;
            summary.tags = tags;
            details.add(new Details(summary));
        }
        return details;
    }
}
