/*
 * Marker interface with no methods; ResourceFetchFunction casts it to RemoteApiClient.
 */
package app.source;

public interface RemoteSource {
}
