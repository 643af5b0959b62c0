package app.network.response;

/**
 * Server-side collection returned by getCollections and passed to every SyncCallback.
 */
public class Collection2 {
}
