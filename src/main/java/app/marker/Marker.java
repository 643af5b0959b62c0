package app.marker;

/**
 * Holds no state; instances carry only their identity and type.
 */
public class Marker {
}
