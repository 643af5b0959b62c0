/*
 * The two ways a map source is given; Provider defaults to MAP_ONLINE.
 */
package app.model.map;

public enum MapSource {
    MAP_MBTILES,
    MAP_ONLINE;
    MapSource() {
    }
}
