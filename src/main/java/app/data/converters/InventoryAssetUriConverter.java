/*
 * Builds a content URI for an inventory item by passing its id through a supplied string converter
 * and appending fixed path segments to a base URI; a null item yields null.
 */
package app.data.converters;

import android.net.Uri;

import app.functional.Converter;
import app.model.feature.Item;

public class InventoryAssetUriConverter implements Converter {
    /**
     * Produces the last path segment from the item id, and appendPath encodes whatever characters
     * it leaves.
     */
    public final Converter<String, String> assetIdConverter;
    public final Uri baseUri;

    public InventoryAssetUriConverter(Converter<String, String> assetIdConverter, Uri baseUri) {
        this.assetIdConverter = assetIdConverter;
        this.baseUri = baseUri;
    }

    @Override
    public Object convert(Object input) {
        Item inventoryItem = (Item) input;
        if (inventoryItem == null) {
            return null;
        }
        // Path is base/calvaza-ui/inventory-assets/<converted id>. For example, id a:b with a
        // colon-to-dash converter ends in inventory-assets/a-b.
        String contentId = assetIdConverter.convert(inventoryItem.id);
        return baseUri.buildUpon()
                .appendPath("calvaza-ui")
                .appendPath("inventory-assets")
                .appendPath(contentId)
                .build();
    }
}
