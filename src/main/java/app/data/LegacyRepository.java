/*
 * Declares an empty, deprecated interface with nothing to implement; AssetRepository implements
 * it.
 */
package app.data;

@Deprecated
public interface LegacyRepository {

}
