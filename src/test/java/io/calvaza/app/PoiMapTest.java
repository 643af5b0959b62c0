/*
 * Robolectric tests that reach the tour map the way a user does and then check its pins, switching
 * between maps, taps on and beside pins, the POI carousel, the GPS service and locate-me. The map
 * helper walks from splash through home, the tour list, the tour detail's download and start, and
 * the POI list's map button, so each test begins on a map screen whose map view is a KmlMapView.
 * Waits here use AppHost.await. nextStarted and next form a pair: the first drains the
 * started-activity queue for the wanted class, and the second builds that screen from the intent
 * it returns. The tap, pins and logged helpers act on the map view and on the captured log
 * directly.
 */
package io.calvaza.app;

import static testutil.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.env.AppEnvironment;
import app.map.tiles.KmlMapView;

import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.PoiMapActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;
import io.calvaza.app.services.location.DefaultGpsService;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testutil.AppHost;
import testutil.DeviceRunner;

/** The tour map as a user reaches it (tour detail, start, the list's map button), its pins, taps and the GPS fix. */
@RunWith(DeviceRunner.class)
public class PoiMapTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the audio service is bound here; the GPS service is driven by hand in the location
        // test.
        AppHost.bindServices(app, MainAudioPlayerService.class);
    }

    @After
    public void stop() {
        // Removes the locale that map() stores, so it does not carry over into other tests.
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void theTourMapsShowAPinPerPoiAPinTapSelectsItsPoiAndATapOnTheCentredPoiOpensIt() throws Exception {
        PoiMapActivity map = map();
        // The screen's analytics: "begin" on the map2d target for the POIs shown.
        File events = new File(app.getFilesDir(), "wz.analytics");
        // (?s) lets . match line breaks, so "begin" and a later "poi:map2d" can sit on different
        // lines of the file, but only in that order.
        assertTrue(AppHost.await(() -> events.exists() && new String(Files.readAllBytes(events.toPath())).matches("(?s).*begin.*poi:map2d.*"), 5000));
        assertEquals(View.VISIBLE, map.mapSelector.getVisibility());
        // The selector offers two maps for this tour.
        assertEquals(2, map.mapSelector.adapter.getCount());
        KmlMapView park = (KmlMapView) map.mapWrapperView.mapView;
        // pins lists the markers in overlay order, so the comparison checks their order as well as
        // the ids.
        assertEquals(List.of("poi-1-1-fr", "poi-1-2-fr"), pins(park));

        map.mapSelector.spinner.setSelection(1);
        // Comparing against park by identity makes the wait hold only once a new KmlMapView has
        // replaced the first one.
        assertTrue(AppHost.await(() -> map.mapWrapperView.mapView != park && map.mapWrapperView.mapView instanceof KmlMapView, 10000));
        KmlMapView bandstand = (KmlMapView) map.mapWrapperView.mapView;
        assertEquals(List.of("poi-1-3-fr"), pins(bandstand));
        // The tap below waits until the pin's marker has become a StateListDrawable.
        assertTrue(AppHost.await(() -> bandstand.markerOverlay.items.get(0).getMarker(0) instanceof StateListDrawable, 10000));

        OverlayItem kiosk = bandstand.markerRegistry.byKey.get("poi-1-3-fr");
        // Converts the pin's geographic point into screen pixels; the tap then lands 10 px above
        // it, since y grows downward.
        Point pin = bandstand.getProjection().toPixels(kiosk.getPoint(), null);
        tap(bandstand, pin.x, pin.y - 10);
        assertTrue(AppHost.await(() -> bandstand.markerOverlay.focusedItems.contains(kiosk), 5000));
        // Selecting the pin focuses its overlay item and also records its id in the controller's
        // flags.
        assertEquals("poi-1-3-fr", map.controller.featureFlags.getSelectedPoiId());
        // A tap beside the pins clears the selection; the next one hides the map's controls.
        tap(bandstand, 5, 5);
        assertTrue(AppHost.await(() -> bandstand.markerOverlay.focusedItems.isEmpty(), 5000));
        tap(bandstand, 5, 5);
        assertTrue(AppHost.await(() -> !map.mapWrapperView.controlsVisible, 5000));

        // findSnapView returns the view the carousel has snapped to, the centred one, whose tag
        // holds its adapter position.
        View centred = map.poiCarousel.snapHelper.findSnapView(map.poiCarousel.getLayoutManager());
        assertEquals("poi-1-3-fr", map.poiCarousel.itemAdapter.getItem((Integer) centred.getTag()).title);
        centred.performClick();
        // Only the intent is read, so the detail screen is not built.
        Intent detail = nextStarted(PoiDetailActivity.class);
        // Searching the extras' text finds the id without depending on the name of its key.
        assertTrue(detail.getExtras().toString().contains("poi-1-3-fr"));
    }

    @Test
    public void aFixFromTheHostReachesTheEngineAndLocateMeCentresTheMapOnIt() throws Exception {
        PoiMapActivity map = map();
        // One step of the GPS service; notification 45 is what it posts while running.
        new testutil.ServiceHost(app, DefaultGpsService.class).step();
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(45));

        Location fountain = new Location(LocationManager.GPS_PROVIDER);
        fountain.setLatitude(45.7579);
        fountain.setLongitude(4.8320);
        // The position carries an accuracy of 5 m and the current wall-clock time.
        fountain.setAccuracy(5);
        fountain.setTime(System.currentTimeMillis());
        // The shadow delivers this position to the listeners registered with the location manager.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fountain);
        // The scenario answers a fix inside the fountain's area with its POI notification.
        assertTrue(AppHost.await(() -> logged("{context=1, type=1, params={\"node_pid\":\"poi-1-1-fr\",\"vibrate\":true}}"), 5000));

        KmlMapView view = (KmlMapView) map.mapWrapperView.mapView;
        // The map's location overlay keeps the position exactly as delivered, hence the tight
        // tolerance.
        assertEquals(45.7579, view.locationOverlayHolder.getLastFix().getLatitude(), 1e-9);
        map.findViewById(R.id.map_locate_me_button).performClick();
        assertTrue(AppHost.await(() -> {
            IGeoPoint centre = view.getMapCenter();
            // 1e-5 degrees of latitude is roughly one metre, so the centre must sit on the
            // position and not merely near it.
            return Math.abs(centre.getLatitude() - 45.7579) < 1e-5 && Math.abs(centre.getLongitude() - 4.8320) < 1e-5;
        }, 5000));
    }

    /** Home, the tour list, the free tour's download and start, then the POI list's map button. */
    private PoiMapActivity map() throws Exception {
        // Stored before the splash screen is built, so the whole walk runs in French.
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity home = next(TilesetActivity.class);
        find(home.getWindow().getDecorView(), "Parcours\n").performClick();
        Activity list = next(TourListActivity.class);
        find(list.getWindow().getDecorView(), "Balade d'exemple au parc").performClick();
        TourDetailActivity detail = (TourDetailActivity) next(TourDetailActivity.class);
        // The test treats a translationY of 0 as the download bar having slid into place, and only
        // then taps it.
        assertTrue(AppHost.await(() -> detail.downloadWrapper.getTranslationY() == 0f, 10000));
        detail.downloadLabel.performClick();
        // The longer limit covers the tour's download before the start bar slides in.
        assertTrue(AppHost.await(() -> detail.startWrapper.getTranslationY() == 0f, 20000));
        detail.findViewById(R.id.tour_start_label).performClick();
        Activity pois = next(PoiListActivity.class);
        // The POI list's navigation button opens the map screen.
        pois.findViewById(R.id.list_navigation_button).performClick();
        PoiMapActivity map = (PoiMapActivity) next(PoiMapActivity.class);
        // The map view is set asynchronously, so the helper returns only once it is a KmlMapView.
        assertTrue(AppHost.await(() -> map.mapWrapperView.mapView instanceof KmlMapView, 10000));
        return map;
    }

    private static List<String> pins(KmlMapView view) {
        List<String> ids = new ArrayList<>();
        // getUid returns the id each marker was created with.
        for (OverlayItem item : view.markerOverlay.items) ids.add(item.getUid());
        return ids;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up event comes 50 ms later at the same
        // point, which the view reads as a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Entries with a null message are skipped, and a match only needs to contain the text.
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    private Intent nextStarted(Class<? extends Activity> type) throws Exception {
        final Intent[] intent = new Intent[1];
        // Each poll empties the started-activity queue, keeping the last intent whose component is
        // the wanted class; after 20000 ms it fails with that class's simple name.
        assertTrue(type.getSimpleName(), AppHost.await(() -> {
            Intent each;
            while ((each = shadowOf(app).getNextStartedActivity()) != null) {
                if (each.getComponent() != null && each.getComponent().getClassName().equals(type.getName())) intent[0] = each;
            }
            return intent[0] != null;
        }, 20000));
        return intent[0];
    }

    /** Waits for the app to start the given screen and builds it. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        Activity activity = Robolectric.buildActivity(type, nextStarted(type)).setup().get();
        // A 500 ms wait lets the new screen's posted work run before the caller uses it.
        AppHost.await(() -> false, 500);
        return activity;
    }

}
