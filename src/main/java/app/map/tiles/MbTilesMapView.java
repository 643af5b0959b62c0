/*
 * Builds a map view that draws tiles only from a local MBTiles SQLite file. The constructor reads
 * the zoom range and bounds from the file's metadata table, falls back to min/max aggregates over
 * the tiles table and then to fixed defaults, optionally raises the minimum zoom for screen
 * density, and closes the database. It then wires an archive-backed tile provider over the same
 * file, limits scrolling to the bounds and paints loading areas in the background color.
 */
package app.map.tiles;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;

import app.map.ViewIds;
import app.tiles.mbtiles.TintedTileSource;

import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.MBTilesFileArchive;
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.DefaultOverlayManager;
import org.osmdroid.views.overlay.TilesOverlay;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * MbTiles map view
 */
public class MbTilesMapView extends KmlMapView {

    /**
     * Both zoom fields are overwritten by the constructor, so these initial values never reach the
     * tile source.
     */
    public int maxZoom = 18;
    public int minZoom = 7;
    public BoundingBox boundingBox;

    public MbTilesMapView(Context context, File sqliteFile, boolean autoScale, int backgroundColor) {
        super(context);
        setId(ViewIds.map_osm_mbtiles_view);
        // Tiles come only from the local file, never from the network.
        setUseDataConnection(false);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(
            sqliteFile.getAbsolutePath(), null,
            SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);

        Cursor cursor = null;
        // -1 marks a zoom level absent from metadata and makes queryZoomLevel fall back to the
        // tiles table.
        int dbMaxZoom = -1;
        int dbMinZoom = -1;
        try {
        cursor = database.rawQuery("select * from metadata", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            if ("maxzoom".equals(name)) {
                dbMaxZoom = cursor.getInt(cursor.getColumnIndex("value"));
            } else if ("minzoom".equals(name)) {
                dbMinZoom = cursor.getInt(cursor.getColumnIndex("value"));
            } else if ("bounds".equals(name)) {
                String boundsStr = cursor.getString(cursor.getColumnIndex("value"));
                // MBTiles bounds are "west,south,east,north", so each GeoPoint takes latitude from
                // the odd index and longitude from the even one.
                String[] bounds = boundsStr.split(",");
                List<GeoPoint> geoBounds = Arrays.asList(
                    new GeoPoint(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[0])),
                    new GeoPoint(Double.parseDouble(bounds[3]), Double.parseDouble(bounds[2])));
                boundingBox = BoundingBox.fromGeoPoints(geoBounds);
            }
        }
        minZoom = queryZoomLevel(database, "min", dbMinZoom, 7);
        maxZoom = queryZoomLevel(database, "max", dbMaxZoom, 17);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closed here; the archive provider below opens the file on its own.
            database.close();
        }
        if (autoScale) {
            // make sure we don't zoom too much out
            int minForDensity = (int) (Math.log10(
                    4.0075E07 / (4.0075E07 / Math.pow(2, minZoom + 8) / getResources().getDisplayMetrics().density))
                    / Math.log10(2) - 8);
            // The formula reduces to minZoom + log2(density), truncated, e.g. minZoom 7 at density
            // 2 gives 8; it is capped at maxZoom so the range stays valid.
            minZoom = Math.min(minForDensity, maxZoom);
        }
        setVerticalMapRepetitionEnabled(false);
        setHorizontalMapRepetitionEnabled(false);
        TintedTileSource tileSource = new TintedTileSource(minZoom, maxZoom, backgroundColor);
        MapTileFileArchiveProvider moduleProviderBase = new MapTileFileArchiveProvider(
            new SimpleRegisterReceiver(context), tileSource, new IArchiveFile[] {
            MBTilesFileArchive.getDatabaseFileArchive(sqliteFile)
        });
        MapTileProviderArray tileProviderKml = new MapTileProviderArray(tileSource, null, new MapTileModuleProviderBase[] {moduleProviderBase});
        setTileProvider(tileProviderKml);
        // Scrolling is limited to the bounds read from metadata.
        setScrollableAreaLimitDouble(boundingBox);
        setBackgroundColor(backgroundColor);
    	((DefaultOverlayManager) getOverlayManager()).getTilesOverlay().setLoadingLineColor(backgroundColor);
    	TilesOverlay tilesOverlay = ((DefaultOverlayManager) getOverlayManager()).getTilesOverlay();
    	tilesOverlay.setLoadingBackgroundColor(backgroundColor);
    }

    /**
     * Returns the metadata value when present, else min or max of zoom_level from the tiles table,
     * else defaultZoom; aggregate is placed straight into the SQL, and callers pass "min" or
     * "max".
     */
    public final int queryZoomLevel(
        SQLiteDatabase database, String aggregate, int zoomLevelFromMeta, int defaultZoom) {
        if (zoomLevelFromMeta != -1) {
            return zoomLevelFromMeta;
        }
        Cursor cursor = database.rawQuery("select " + aggregate + "(zoom_level) from tiles", null);
        int zoomLevel = defaultZoom;
        // The default applies if no row comes back or, as on an empty tiles table, the single
        // aggregate row holds NULL.
        if (cursor.moveToNext() && !cursor.isNull(0)) {
            zoomLevel = cursor.getInt(0);
        }
        cursor.close();
        return zoomLevel;
    }
}
