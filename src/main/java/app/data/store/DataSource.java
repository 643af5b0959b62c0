package app.data.store;

/**
 * Marker type; the sync callbacks cast it to CollectionRepository before use.
 */
public interface DataSource {}
