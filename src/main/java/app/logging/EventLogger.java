/*
 * Classifies an asset by mime type. It prefers its original file's type, otherwise takes the first
 * address that declares one, and returns UNKNOWN when neither has a type.
 */
package app.logging;

import app.functional.Converter;
import app.model.feature.Address;
import app.model.feature.Item;
import app.model3.MediaType2;

// Tells an asset's media type from the mime type of its original file (else its first address).
public class EventLogger implements Converter<Item, MediaType2> {

    @Override
    public MediaType2 convert(Item item) {
        String mimeType = item.original == null ? null : item.original.mimeType;
        if (mimeType == null && item.addresses != null) {
            for (Address address : item.addresses) {
                if (address.mimeType != null) {
                    mimeType = address.mimeType;
                    break;
                }
            }
        }
        if (mimeType == null) {
            return MediaType2.UNKNOWN;
        }
        // Lowercased so "IMAGE/PNG" still matches; toLowerCase uses the default locale.
        mimeType = mimeType.toLowerCase();
        // Substring checks run before prefix checks, so "application/vnd.google-earth.kml+xml"
        // gives KML and "text/kml" gives KML rather than TEXT.
        if (mimeType.contains("kml")) {
            return MediaType2.KML;
        } else if (mimeType.contains("zip")) {
            return MediaType2.ZIP;
        } else if (mimeType.startsWith("image/")) {
            return MediaType2.IMAGE;
        } else if (mimeType.startsWith("audio/")) {
            return MediaType2.AUDIO;
        } else if (mimeType.startsWith("video/")) {
            return MediaType2.VIDEO;
        } else if (mimeType.startsWith("text/")) {
            return MediaType2.TEXT;
        }
        // For example, "application/pdf" falls through every test to UNKNOWN.
        return MediaType2.UNKNOWN;
    }
}
