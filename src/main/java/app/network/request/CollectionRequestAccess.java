package app.network.request;

/**
 * Type of CollectionRequest's second constructor argument; it has no members and callers pass null.
 */
public class CollectionRequestAccess {
}
