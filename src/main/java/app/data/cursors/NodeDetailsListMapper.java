/*
 * Turns every remaining cursor row into a Summary with a node's id, parent flag, title, subject
 * and description, plus tags and aspects split from comma-separated columns. A null cursor gives
 * an empty list.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model2.Summary;
import app.view.compat.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NodeDetailsListMapper implements Converter {
    @Override
    public Object convert(Object value) {
        Cursor cursor = (Cursor) value;
        // Summaries are added in cursor order.
        ArrayList<Summary> nodes = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            // hasParent is true only when the stored value is exactly 1; 0 or 2 gives false.
            boolean hasParent = cursor.getShort(cursor.getColumnIndex("hasParent")) == 1;
            String pid = cursor.getString(cursor.getColumnIndex("pid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String subject = cursor.getString(cursor.getColumnIndex("subject"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            List<String> tags = Collections.emptyList();
            List<String> aspects = Collections.emptyList();
            // Both lists stay immutable empty lists unless hasText accepts the raw field.
            String tagsField = cursor.getString(cursor.getColumnIndex("tags"));
            if (AppUtils.hasText(tagsField)) {
                // A bare comma split keeps surrounding spaces, so a, b gives a and " b", and drops
                // trailing empty pieces, so a,b, gives two tags. Arrays.asList returns a
                // fixed-size list.
                tags = Arrays.asList(tagsField.split(","));
            }
            String aspectField = cursor.getString(cursor.getColumnIndex("aspects"));
            if (AppUtils.hasText(aspectField)) {
                // Aspects are split by the same rule as tags.
                aspects = Arrays.asList(aspectField.split(","));
            }
            Summary.SummaryBuilder b = new Summary.SummaryBuilder();
            b.id = pid;
            b.hasParent = hasParent;
            b.title = title;
            b.subject = subject;
            b.description = description;
            b.aspects = aspects;
            b.tags = tags;
            nodes.add(new Summary(b));
        }

        return nodes;
    }
}
