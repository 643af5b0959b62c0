/*
 * Checks the map widget with an offline MBTiles layer, loaded the same way the map screen loads
 * one. show builds a bare activity holding a MapWrapperView and feeds a tiles file through the
 * presenter of FileCacheProvider. The presenter goes to MapLoadSubscriber, and a failure in the
 * stream goes to MapErrorSubscriber; each test then inspects the wrapper's views and its mapView.
 * copy puts sample files into a per-test temporary folder, and the tests poll with AppHost.await
 * because tile reads, zoom and KML parsing finish asynchronously.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.map.tiles.MbTilesMapView;

import e.a.a.map.cache.FileCacheProvider;
import e.a.a.map.model.MarkerGroup;

import io.calvaza.android.map.MapWrapperView;
import io.calvaza.museeairespace.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;

import rx.Observable;
import testutil.AppHost;
import testutil.DeviceRunner;

/** The map widget with an offline MBTiles layer, loaded as the map screen loads a layer (provider, load and error subscribers). */
@RunWith(DeviceRunner.class)
public class MapWidgetTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; the copied samples and
     * the missing-file path both live under it.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void anMbTilesLayerServesTilesFromItsFileWithinItsBoundsAndTheZoomButtonsStepTheZoom() throws Exception {
        // An empty name list gives a layer with tiles only and no KML overlays.
        MapWrapperView wrapper = show(copy("maps/map-1.mbtiles"), Collections.<String>emptyList());
        MbTilesMapView map = (MbTilesMapView) wrapper.mapView;
        // These reads come straight after show with no wait, so the load path has already set
        // boundingBox and maxZoom from the file by the time show returns.
        assertEquals(45.765, map.boundingBox.getLatNorth(), 1e-9);
        assertEquals(4.825, map.boundingBox.getLonWest(), 1e-9);
        assertEquals(16, map.maxZoom);
        // The index packs zoom 16, x and y into one long, the key osmdroid tile providers use.
        // getMapTile returns null until that tile has been read from the file, hence the poll.
        long park = MapTileIndex.getTileIndex(16, 33647, 23378);
        assertTrue(AppHost.await(() -> map.getTileProvider().getMapTile(park) != null, 5000));

        // Starting at 15 leaves one step up to the file's max zoom of 16, so zoom-in should reach
        // 16 and zoom-out should return to 15.
        map.getController().setZoom(15.0);
        wrapper.findViewById(R.id.map_zoom_in_button).performClick();
        assertTrue(AppHost.await(() -> map.getZoomLevelDouble() == 16.0, 5000));
        wrapper.findViewById(R.id.map_zoom_out_button).performClick();
        assertTrue(AppHost.await(() -> map.getZoomLevelDouble() == 15.0, 5000));
    }

    @Test
    public void aMissingTilesFileShowsTheErrorView() throws Exception {
        // The file is never created, so the provider emits a path with nothing behind it and the
        // error subscriber is expected to take over.
        MapWrapperView wrapper = show(new File(temp.getRoot(), "missing.mbtiles"), Collections.<String>emptyList());
        assertEquals(View.VISIBLE, wrapper.errorView.getVisibility());
        assertEquals(View.GONE, wrapper.loadingView.getVisibility());
        // No child in mapWrapper shows that the failed load never attached a map view.
        assertEquals(0, wrapper.mapWrapper.getChildCount());
    }

    @Test
    public void aKmlLayerDrawsItsPlacemarksBeneathThePins() throws Exception {
        File kml = copy("maps/park-route.kml");
        MapWrapperView wrapper = show(copy("maps/map-1.mbtiles"), Collections.singletonList("file://" + kml.getAbsolutePath()));
        MbTilesMapView map = (MbTilesMapView) wrapper.mapView;
        assertTrue(AppHost.await(() -> !map.kmlOverlays.isEmpty(), 5000));
        FolderOverlay document = (FolderOverlay) map.kmlOverlays.get(0);
        // Overlay index 0 is drawn first by osmdroid, so the KML document sits beneath any pins
        // added after it.
        assertEquals(document, map.getOverlays().get(0));
        // The sample yields three items in document order: a five-point line, an area and a titled
        // point.
        assertEquals(3, document.getItems().size());
        assertTrue(document.getItems().get(0) instanceof Polyline);
        assertEquals(5, ((Polyline) document.getItems().get(0)).getActualPoints().size());
        assertTrue(document.getItems().get(1) instanceof Polygon);
        assertEquals("Entrée du parc", ((Marker) document.getItems().get(2)).getTitle());
    }

    /** The map screen's way of showing a layer: the provider's presenter goes to MapLoadSubscriber, its failure to MapErrorSubscriber. */
    private MapWrapperView show(File tiles, java.util.List<String> kml) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapWrapperView wrapper = new MapWrapperView(activity, null);
        activity.setContentView(wrapper);
        MarkerGroup.Builder layer = new MarkerGroup.Builder();
        layer.markerNames = kml;
        // Observable.just emits the one file and completes; the presenter built from it reaches
        // the load subscriber, or the stream's error reaches the error subscriber instead.
        new FileCacheProvider(Observable.just(tiles), true, 0).createPresenter(activity)
                .subscribe(new MapLoadSubscriber(wrapper, new MarkerGroup(layer), null), new MapErrorSubscriber(wrapper));
        return wrapper;
    }

    private File copy(String path) throws Exception {
        // Only the file name is kept, so each sample lands directly in the temp root; Files.copy
        // fails if the name already exists, which limits each sample to one copy per test.
        File file = new File(temp.getRoot(), new File(path).getName());
        Files.copy(new File("stubs/server-content", path).toPath(), file.toPath());
        return file;
    }
}
