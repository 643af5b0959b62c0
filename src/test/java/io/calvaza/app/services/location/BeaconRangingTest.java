/*
 * Runs the app from the splash screen to a started tour, then feeds one beacon ranging cycle to
 * the beacon manager and checks that the scenario's JavaScript context marks the matching POI as
 * visited. Each test gets its own server on a temporary folder, and the French locale makes the
 * tour and POI ids end in "-fr". The audio service is bound and DefaultBeaconService is wrapped in
 * a ServiceHost before the splash starts. Events are dispatched straight to the rules engine in
 * place of taps, and services.step() brings the beacon service up after the POI list opens.
 */
package io.calvaza.app.services.location;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import app.bridge.constants.EventType;
import app.calvaza.engine.JsEngineWrapper;
import app.core.env.AppEnvironment;
import app.event.format.Event;
import app.pipeline.Singletons;
import app.poi.js.ThreadedJsEvaluator;
import app.view.compat.AppUtils;

import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;
import io.calvaza.stub.server.ContentServer;

import java.util.Collections;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testutil.AppHost;
import testutil.DeviceRunner;
import testutil.ServiceHost;

/** Beacon ranging from a started tour: the service the POI list starts hands each ranging cycle to the rules engine. */
@RunWith(DeviceRunner.class)
public class BeaconRangingTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
    }

    @After
    public void stop() {
        // The locale is set inside the test but removed here, so it is cleared even when the test
        // fails.
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void aBeaconOfTheStartedTourInItsRadiusReachesTheScenarioAsNearbyBeaconsChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        AppHost.bindServices(app, MainAudioPlayerService.class);
        // Created before the splash starts, so it is in place when the POI list starts the beacon
        // service.
        ServiceHost services = new ServiceHost(app, DefaultBeaconService.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits up to 20 s for the home screen, the sign that the app has started with its
        // content.
        assertNotNull(AppHost.awaitStarted(app, TilesetActivity.class, 20000));
        // The concrete engine type gives access to dispatch() and to the evaluator behind it.
        JsEngineWrapper engine = (JsEngineWrapper) Singletons.engine;
        // The tour list's tap, then what the tour detail's start button sends: the scenario loads the
        // tour (the POIs the detail screen has fetched) and its beacons, starts beacon detection and
        // opens the POI list.
        engine.dispatch(new Event(EventType.EVENT_TOURSET_SELECT_TOUR, AppUtils.pidParam("tour-1-fr")));
        // awaitStarted returns the intent of the started screen, which is then built and set up.
        Robolectric.buildActivity(TourDetailActivity.class, AppHost.awaitStarted(app, TourDetailActivity.class, 10000)).setup();
        engine.dispatch(new Event(EventType.EVENT_TOUR_START_TOUR, AppUtils.pidParam("tour-1-fr")));
        Intent list = AppHost.awaitStarted(app, PoiListActivity.class, 10000);
        Robolectric.buildActivity(PoiListActivity.class, list).setup();
        // Runs the pending service start, so the beacon service exists for the next assertion.
        services.step();
        assertNotNull(services.get(DefaultBeaconService.class));
        // The sample's beacon of poi-1-2 is major 100, minor 12, radius 2.5 m.
        Beacon beacon = new Beacon(new Identifier("00000000-0000-0000-0000-000000000000"), new Identifier("100"), new Identifier("12"), 1.0);
        // The cycle is delivered for the service's all-beacons region; the call must return true.
        assertTrue(BeaconManager.getInstanceForApplication(app).deliverRangingCycle(DefaultBeaconService.ALL_BEACONS_REGION, Collections.singletonList(beacon)));
        ThreadedJsEvaluator evaluator = (ThreadedJsEvaluator) engine.target;
        // Polled for up to 5 s because the scenario handles the cycle on its evaluator, not on the
        // test's thread.
        assertTrue(AppHost.await(() -> evaluator.evaluateBoolean("CTX.visited['poi-1-2-fr'] === true"), 5000));
    }
}
