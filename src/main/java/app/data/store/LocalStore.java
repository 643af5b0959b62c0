package app.data.store;

/**
 * Marker type; the sync callbacks cast it to ApiIdResolver before use.
 */
public interface LocalStore {}
