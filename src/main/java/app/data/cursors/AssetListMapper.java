/*
 * Groups cursor rows of asset files into Item objects, one per pid and usage pair, in the order
 * each pair first appears. Each row contributes one Address, and rows missing pid, md5 or path are
 * skipped. An item's title, subject, description and usage come from the first row of its group.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model.feature.Address;
import app.model.feature.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetListMapper implements Converter {
    @Override
    public Object convert(Object source) {
        Cursor cursor = (Cursor) source;
        HashMap<String, Item.ItemBuilder> attachments = new HashMap<>();
        // Records first-seen key order, because HashMap iteration order is unspecified.
        ArrayList<String> orderedKeys = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            long size = cursor.getLong(cursor.getColumnIndex("size"));
            String usage = cursor.getString(cursor.getColumnIndex("usage"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            String pid = cursor.getString(cursor.getColumnIndex("pid"));
            String type = cursor.getString(cursor.getColumnIndex("mimeType"));
            String md5 = cursor.getString(cursor.getColumnIndex("md5"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String subject = cursor.getString(cursor.getColumnIndex("subject"));
            String quality = cursor.getString(cursor.getColumnIndex("transformation"));
            // metadata and uri may be absent from the query; getColumnIndex then returns -1 and
            // the value stays null.
            int metaIndex = cursor.getColumnIndex("metadata");
            String metadata = metaIndex >= 0 ? cursor.getString(metaIndex) : null;
            int uriIndex = cursor.getColumnIndex("uri");
            String uri = uriIndex >= 0 ? cursor.getString(uriIndex) : null;
            // Only keep remote (http/https) URIs
            if (uri == null || !uri.startsWith("http://") && !uri.startsWith("https://")) {
                uri = null;
            }

            if (pid != null && md5 != null && path != null) {
                // A null usage becomes an empty suffix, so pid p1 keys as p1- with null usage and
                // as p1-thumb with usage thumb.
                String itemKey = pid + "-" + (usage == null ? "" : usage);
                if (!attachments.containsKey(itemKey)) {
                    orderedKeys.add(itemKey);
                    Item.ItemBuilder ia = new Item.ItemBuilder();
                    ia.id = pid;
                    ia.title = title;
                    ia.subject = subject;
                    ia.description = description;
                    ia.usage = usage;
                    attachments.put(itemKey, ia);
                }
                Address.AddressBuilder ad = new Address.AddressBuilder();
                ad.mimeType = type;
                ad.md5 = md5;
                ad.path = path;
                ad.uri = uri;
                ad.size = size;
                ad.transformation = quality;
                ad.metadata = metadata;
                Address ad2 = ad.build();
                // The original rendition is kept apart from the other addresses; if several rows
                // for one key say original, the last one read wins.
                if ("original".equals(ad2.transformation)) {
                    attachments.get(itemKey).original = ad2;
                } else {
                    attachments.get(itemKey).addresses.add(ad2);
                }
            }
        }
        ArrayList<Item> output = new ArrayList<>();
        for (String key : orderedKeys) {
            // Items are built only after every row is read, so each one already holds all of its
            // addresses.
            output.add(attachments.get(key).build());
        }
        return output;
    }
}
