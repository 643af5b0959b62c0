/*
 * Maps the next cursor row to an ArtworkRecord holding an artwork's descriptive text fields, or
 * returns null when the cursor is null or exhausted.
 */
package app.data.cursors;

import android.database.Cursor;

import app.functional.Converter;
import app.model.setting.ArtworkRecord;

public class InventoryItemMapper implements Converter {

    @Override
    public Object convert(Object source) {
        Cursor cursor = (Cursor) source;
        ArtworkRecord item = null;
        // moveToNext advances from the cursor's current position, so a cursor already on its last
        // row yields null, and rows after the first one read are ignored.
        if (cursor != null && cursor.moveToNext()) {
            ArtworkRecord.AssetDetailsBuilder b = new ArtworkRecord.AssetDetailsBuilder();
            // All thirteen columns are read by name with no index check, unlike the optional
            // metadata and uri columns in AssetListMapper.
            b.title = cursor.getString(cursor.getColumnIndex("title"));
            b.type = cursor.getString(cursor.getColumnIndex("type"));
            b.dateCreation = cursor.getString(cursor.getColumnIndex("date_creation"));
            b.domain = cursor.getString(cursor.getColumnIndex("domain"));
            b.subdomain = cursor.getString(cursor.getColumnIndex("subdomain"));
            b.dimensions = cursor.getString(cursor.getColumnIndex("dimensions"));
            b.inventoryReference = cursor.getString(cursor.getColumnIndex("inventory_reference"));
            b.acquisition = cursor.getString(cursor.getColumnIndex("acquisition"));
            b.bibliography = cursor.getString(cursor.getColumnIndex("bibliography"));
            b.graphicDescription = cursor.getString(cursor.getColumnIndex("graphic_description"));
            b.historicDescription = cursor.getString(cursor.getColumnIndex("historic_description"));
            b.societyDescription = cursor.getString(cursor.getColumnIndex("society_description"));
            b.usageDescription = cursor.getString(cursor.getColumnIndex("usage_description"));
            item = new ArtworkRecord(b);
        }
        return item;
    }
}
