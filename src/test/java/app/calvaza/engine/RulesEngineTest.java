/*
 * Starts the app through the splash screen so the engine singleton exists with its scripts loaded.
 * It then exercises the engine from two sides: direct script evaluation, and events dispatched
 * through the wrapper. Before each test, a receiver is registered that captures broadcasts of the
 * launch-tour-detail action in a list, so tests can wait for the engine's screen actions.
 */
package app.calvaza.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bridge.constants.EventType;
import app.event.format.Event;
import app.pipeline.Singletons;
import app.poi.js.ThreadedJsEvaluator;
import app.view.compat.AppUtils;

import io.calvaza.app.activities.SplashActivity;
import io.calvaza.stub.server.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testutil.DeviceRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testutil.AppHost;

/** The rules engine as the app builds it (Singletons.engine) and SplashActivity starts it with the six scripts. */
@RunWith(DeviceRunner.class)
public class RulesEngineTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private JsEngineWrapper engine;
    private ThreadedJsEvaluator evaluator;
    private final List<Intent> tourDetails = new ArrayList<>();

    @Before
    public void startEngine() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The engine is read only after this setup, once the splash screen has started it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        engine = (JsEngineWrapper) Singletons.engine;
        // The wrapper's target is the script evaluator underneath, used to run script text
        // directly.
        evaluator = (ThreadedJsEvaluator) engine.target;
        // Registered with the local broadcast manager, so only in-process broadcasts of this
        // action are recorded, in arrival order.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tourDetails.add(intent);
            }
        }, new IntentFilter("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void scriptsAreLoadedAndAnswerQueries() {
        assertTrue(evaluator.evaluateBoolean("isAlive()"));
    }

    @Test
    public void anEventComesBackAsTheScreenActionOfTheScenario() throws Exception {
        // Selecting tour-1-fr must lead the scenario to broadcast a tour-detail launch carrying
        // that same tour id.
        engine.dispatch(new Event(EventType.EVENT_TOURSET_SELECT_TOUR, AppUtils.pidParam("tour-1-fr")));
        assertTrue(AppHost.await(() -> !tourDetails.isEmpty(), 5000));
        assertEquals("tour-1-fr", tourDetails.get(0).getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
    }

    @Test
    public void aMalformedNativeCallIsLoggedAndDropped() throws Exception {
        // The wrapper must reject this call text: the test waits up to 5 seconds for the Invalid
        // action log line quoting it.
        evaluator.evaluate("callNative('toursetSelectTour {\"pid\": \"tour-1-fr\"}')");
        assertTrue(AppHost.await(() -> ShadowLog.getLogsForTag(JsEngineWrapper.TAG).stream()
                .anyMatch(log -> log.msg.equals("Invalid action: toursetSelectTour {\"pid\": \"tour-1-fr\"}")), 5000));
        // This 500 ms wait must time out, confirming that no tour-detail broadcast followed the
        // dropped call.
        assertFalse(AppHost.await(() -> !tourDetails.isEmpty(), 500));
    }
}
