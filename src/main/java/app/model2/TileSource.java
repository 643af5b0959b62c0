/*
 * Lists the tile sources a waypoint can use; WaypointBuilder defaults to ONLINE.
 */
package app.model2;

public enum  TileSource {
    ONLINE,
    MBTILES
}
