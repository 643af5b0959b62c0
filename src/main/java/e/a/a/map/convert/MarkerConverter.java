package e.a.a.map.convert;

import android.graphics.drawable.ColorDrawable;

import app.functional.Converter;
import app.map.tiles.overlay.MarkerItem;

import e.a.a.map.model.Marker;

import org.osmdroid.util.GeoPoint;

/**
 * Converts a marker into a map representation for the map.
 */
public final class MarkerConverter implements Converter<Marker, MarkerItem> {

    public final MarkerAnchorConverter anchorConverter;

    /**
     * Creates a marker converter.
     *
     * @param anchorConverter Marker anchor converter to be used for anchor conversion.
     */
    public MarkerConverter(final MarkerAnchorConverter anchorConverter) {
        this.anchorConverter = anchorConverter;
    }

    /**
     * Converts a marker into a map representation for the map.
     * {@inheritDoc}
     *
     * @param marker The marker to be converted.
     * @return A converted MarkerItem is returned.
     */
    @Override
    public MarkerItem convert(final Marker marker) {
        // Title and snippet are passed as the marker currently holds them; Marker's constructor
        // leaves both null until set on the instance.
        final MarkerItem item =  new MarkerItem(marker.id, marker.title, marker.snippet,
            new GeoPoint(marker.latitude, marker.longitude));
        // A ColorDrawable with color 0 is fully transparent.
        item.setMarker(new ColorDrawable(0));
        // Must be non-null; convert dereferences it for every marker.
        item.setMarkerHotspot(anchorConverter.convert(marker));
        return item;
    }
}
