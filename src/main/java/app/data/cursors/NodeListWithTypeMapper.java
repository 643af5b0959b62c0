/*
 * Maps each remaining cursor row to a Listing with a subject flag, name, node pid, an ItemKind
 * derived from the type column, and an aspects list. A null cursor gives an empty list.
 */
package app.data.cursors;

import android.database.Cursor;

import app.data.converters.NodeTypeConverter;
import app.functional.Converter;
import app.model2.ItemKind;
import app.model2.Listing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NodeListWithTypeMapper implements Converter {
    /**
     * Created once in the constructor and reused for every row.
     */
    public final Converter<String, ItemKind> typeConverter;

    public NodeListWithTypeMapper() {
        typeConverter = new NodeTypeConverter();
    }

    @Override
    public Object convert(Object input) {
        Cursor cursor = (Cursor) input;
        ArrayList<Listing> nodeSummaries = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            boolean isSubject = cursor.getShort(cursor.getColumnIndex("is_subject")) == 1;
            String itemName = cursor.getString(cursor.getColumnIndex("name"));
            String nodePid = cursor.getString(cursor.getColumnIndex("node_pid"));
            String itemType = cursor.getString(cursor.getColumnIndex("type"));
            String itemAspects = cursor.getString(cursor.getColumnIndex("aspects"));
            // The pattern also takes up spaces around each comma, so "a , b" gives a and b; a null
            // column gives no aspects.
            String[] aspectArray = itemAspects == null ? null : itemAspects.split("\\s*,\\s*");
            Listing.NodeSummaryBuilder b = new Listing.NodeSummaryBuilder();
            b.isSubject = isSubject;
            b.name = itemName;
            b.nodePid = nodePid;
            // Unknown or null type names become UNKNOWN.
            b.type = typeConverter.convert(itemType);
            List<String> aspects = aspectArray == null ? Collections.<String>emptyList() : Arrays.asList(aspectArray);
            // The builder's own aspects list is cleared and refilled rather than replaced.
            b.aspects.clear();
            b.aspects.addAll(aspects);
            nodeSummaries.add(new Listing(b));
        }
        return nodeSummaries;

    }
}
