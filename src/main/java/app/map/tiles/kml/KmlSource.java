package app.map.tiles.kml;

/**
 * Marker interface implemented by {@link KmlResultFactory}.
 */
public interface KmlSource {
}
