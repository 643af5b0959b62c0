/*
 * Marker interface with no methods; SqliteDataSource implements it.
 */
package app.source;

public interface DatabaseSource {
}
