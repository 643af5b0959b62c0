package e.a.a.map.convert;

import app.functional.Converter;

import e.a.a.map.model.Marker;

import org.osmdroid.views.overlay.OverlayItem;

/**
 * Converts the marker anchor into a {@link OverlayItem.HotspotPlace} representation for the map.
 */
public final class MarkerAnchorConverter implements Converter<Marker, OverlayItem.HotspotPlace> {

    /**
     * Converts the marker anchor into a {@link OverlayItem.HotspotPlace} representation for the map.
     *
     * @param marker The marker to be converted.
     * @return The marker anchor represented as a {@link OverlayItem.HotspotPlace}.
     */
    @Override
    public OverlayItem.HotspotPlace convert(final Marker marker) {
        // A null anchor throws NullPointerException at this switch; only a non-null anchor reaches
        // a case.
        switch (marker.anchor) {
            case CENTER:
                return OverlayItem.HotspotPlace.CENTER;
            case BOTTOM_CENTER:
                return OverlayItem.HotspotPlace.BOTTOM_CENTER;
            case LEFT_CENTER:
                return OverlayItem.HotspotPlace.LEFT_CENTER;
            case RIGHT_CENTER:
                return OverlayItem.HotspotPlace.RIGHT_CENTER;
            case TOP_CENTER:
                return OverlayItem.HotspotPlace.TOP_CENTER;
            case UPPER_LEFT_CORNER:
                return OverlayItem.HotspotPlace.UPPER_LEFT_CORNER;
            case UPPER_RIGHT_CORNER:
                return OverlayItem.HotspotPlace.UPPER_RIGHT_CORNER;
            case LOWER_LEFT_CORNER:
                return OverlayItem.HotspotPlace.LOWER_LEFT_CORNER;
            case LOWER_RIGHT_CORNER:
                return OverlayItem.HotspotPlace.LOWER_RIGHT_CORNER;
            // Any anchor without its own case falls back to BOTTOM_CENTER, the same value
            // Marker.Builder uses as its default anchor.
            default:
                return OverlayItem.HotspotPlace.BOTTOM_CENTER;
        }
    }
}
