/*
 * Drives the scenario's JavaScript launchNotification through the running rules engine and checks
 * what follows: the row in the js_notification table, the POI toast or alert overlay drawn over
 * the home screen, the vibration, and the intents started by taps. startAtHome brings the app
 * through the splash to the home screen with French chosen, then empties the table. launch hands
 * script text to the engine's threaded evaluator, which runs it asynchronously, so every check
 * polls with AppHost.await. stored reads the rows back through the storage's own query and cursor
 * converter.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import app.calvaza.engine.JsEngineWrapper;
import app.calvaza.engine.android.storage.NotificationAllQuery;
import app.calvaza.engine.android.storage.NotificationStorage;
import app.content.model.Notification;
import app.core.env.AppEnvironment;
import app.db.QueryExecutor;
import app.pipeline.Services;
import app.pipeline.Singletons;
import app.poi.js.ThreadedJsEvaluator;

import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.ContentServer;

import java.time.Duration;
import java.util.List;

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

/**
 * The scenario's launchNotification: the stored row, the POI toast and the alert overlay on the screen
 * in front, and the notifications screen listing the stored rows.
 */
@RunWith(DeviceRunner.class)
public class NotificationsTest {
    /**
     * Extra key under which the app hands a POI id to PoiDetailActivity; the tests read it from
     * the intents that taps start.
     */
    private static final String POI_ID = "io.calvaza.android.rulesengine.intent.extra.POI_ID";
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private Application app;
    private Activity home;

    @Before
    public void startAtHome() throws Exception {
        // Each test gets its own server folder under the temporary root, served until stop.
        server = AppHost.startServer(temp.newFolder("server"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the locale stored beforehand, the splash goes straight to the home screen rather
        // than the language choice, and the French texts the tests look for apply. commit writes
        // synchronously, so the value is in place before the splash reads it.
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // awaitStarted waits up to 20 s for the splash to start TilesetActivity. Building the
        // activity from that intent gives the home window the overlays are drawn on.
        home = Robolectric.buildActivity(TilesetActivity.class, AppHost.awaitStarted(app, TilesetActivity.class, 20000)).setup().get();
        // The app's storage is a static of the process, so rows of an earlier test are still there.
        Services.storage.session.database.delete("js_notification", null, null);
    }

    @After
    public void stop() {
        // Preferences outlive the test, so the locale is removed to leave later tests without a
        // chosen language.
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void aPoiNotificationIsStoredAndItsToastVibratesAndATapOpensThePoi() throws Exception {
        // The arguments are pasted into the script as written: type and context constants, then a
        // params object literal. vibrate: true is what the 500 ms check below rests on.
        launch("NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: 'poi-1-1-fr', vibrate: true }");
        assertTrue(AppHost.await(() -> AppHost.findText(home.getWindow().getDecorView(), "À proximité : La fontaine d'exemple") != null, 10000));
        List<Notification> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("poi-1-1-fr", rows.get(0).getParams().getPoiId());
        // The vibrator shadow records the duration of the last vibrate call.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());
        ((View) AppHost.findText(home.getWindow().getDecorView(), "À proximité").getParent()).performClick();
        // The toast's tap target is the parent of its text view. The tap must start
        // PoiDetailActivity with node_pid as its POI id extra.
        Intent detail = AppHost.awaitStarted(app, PoiDetailActivity.class, 10000);
        assertEquals("poi-1-1-fr", detail.getStringExtra(POI_ID));
    }

    @Test
    public void anAlertShowsItsMessageWithTheScoreItsCloseOnlyRemovesItAndATapOnItGoesHome() throws Exception {
        // action: 'home' gives a tap on the alert body a destination; the close button must not
        // follow it.
        launch("NOTIFICATION_TYPE.ALERT, NOTIFICATION_CONTEXT.TOUR, { key: 'visited', score: 3, action: 'home' }");
        assertTrue(AppHost.await(() -> AppHost.findText(home.getWindow().getDecorView(), "Bravo ! Vous avez découvert les 3 lieux") != null, 10000));
        home.findViewById(R.id.close).performClick();
        // Close takes the alert off the window. For the next second no TilesetActivity may start,
        // which shows that close did not run the action.
        assertTrue(AppHost.await(() -> home.findViewById(R.id.alert_background) == null, 5000));
        assertNull(AppHost.awaitStarted(app, TilesetActivity.class, 1000));
        // The first alert is gone, so the same alert is launched again to test a tap on its body.
        launch("NOTIFICATION_TYPE.ALERT, NOTIFICATION_CONTEXT.TOUR, { key: 'visited', score: 3, action: 'home' }");
        assertTrue(AppHost.await(() -> home.findViewById(R.id.message_background) != null, 10000));
        home.findViewById(R.id.message_background).performClick();
        Intent next = AppHost.awaitStarted(app, TilesetActivity.class, 10000);
        // The action name reaches the started screen in the EXTRA_NAME extra.
        assertEquals("home", next.getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME"));
    }

    @Test
    public void aSecondAlertOrToastReplacesTheFirstAndItsCloseRemovesIt() throws Exception {
        // Captured once, since every overlay in this test is added under home's decor view.
        View decor = home.getWindow().getDecorView();
        launch("NOTIFICATION_TYPE.ALERT, NOTIFICATION_CONTEXT.TOUR, { key: 'visited', score: 2 }");
        assertTrue(AppHost.await(() -> AppHost.findText(decor, "Bravo ! Vous avez découvert les 2") != null, 10000));
        // The second comes while the first still shows (for 5 s), and the first goes before the second's time is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        launch("NOTIFICATION_TYPE.ALERT, NOTIFICATION_CONTEXT.TOUR, { key: 'visited', score: 3 }");
        assertTrue(AppHost.await(() -> AppHost.findText(decor, "Bravo ! Vous avez découvert les 2") == null
                && AppHost.findText(decor, "Bravo ! Vous avez découvert les 3") != null, 10000));
        home.findViewById(R.id.close).performClick();
        // The limit is only 2 s here, so the removal has to come from the close tap and not from a
        // display timeout.
        assertTrue(AppHost.await(() -> home.findViewById(R.id.alert_background) == null, 2000));

        // The same replace-then-close rule is checked next for POI toasts, whose close button has
        // its own id.
        launch("NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: 'poi-1-1-fr' }");
        assertTrue(AppHost.await(() -> AppHost.findText(decor, "À proximité : La fontaine d'exemple") != null, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        launch("NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: 'poi-1-2-fr' }");
        assertTrue(AppHost.await(() -> AppHost.findText(decor, "À proximité : La fontaine d'exemple") == null
                && AppHost.findText(decor, "À proximité : La statue d'exemple") != null, 10000));
        home.findViewById(R.id.notification_close).performClick();
        assertTrue(AppHost.await(() -> AppHost.findText(decor, "À proximité") == null, 2000));
    }

    @Test
    public void aNotificationWhoseParamsHoldACaretIsStored() throws Exception {
        // A caret inside a params value must not stop the row from being stored or its POI id from
        // being read back.
        launch("NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: 'poi-1-1-fr', note: 'a^b' }");
        assertTrue(AppHost.await(() -> AppHost.findText(home.getWindow().getDecorView(), "À proximité : La fontaine d'exemple") != null, 10000));
        assertEquals("poi-1-1-fr", stored().get(0).getParams().getPoiId());
    }

    @Test
    public void theScreenListsStoredNotificationsNewestFirstAddsNewOnesAndDetailsOpensThePoi() throws Exception {
        launch("NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: 'poi-1-1-fr' }");
        assertTrue(AppHost.await(() -> stored().size() == 1, 5000));
        // Waiting for the first row and then pausing 20 ms keeps the two rows from sharing a time,
        // so newest first puts poi-1-2 ahead of poi-1-1.
        Thread.sleep(20);
        launch("NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: 'poi-1-2-fr' }");
        assertTrue(AppHost.await(() -> stored().size() == 2, 5000));
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, new Intent(home, NotificationActivity.class)).setup().get();
        // The list fills asynchronously; two children means both rows are shown, and index 0 must
        // hold the newer statue.
        assertTrue(AppHost.await(() -> screen.notificationList.getChildCount() == 2, 10000));
        assertEquals(View.GONE, screen.findViewById(R.id.notification_emptyview).getVisibility());
        assertNotNull(AppHost.findText(screen.notificationList.getChildAt(0), "La statue d'exemple"));
        // A notification launched while the screen is open must reach the top of the list without
        // the screen being rebuilt.
        launch("NOTIFICATION_TYPE.DEFAULT, NOTIFICATION_CONTEXT.POI, { node_pid: 'poi-1-3-fr' }");
        assertTrue(AppHost.await(() -> AppHost.findText(screen.notificationList.getChildAt(0), "Le kiosque d'exemple") != null, 10000));
        // The details button of the top row must open the POI that row belongs to.
        screen.notificationList.getChildAt(0).findViewById(R.id.notification_poi_details).performClick();
        assertEquals("poi-1-3-fr", AppHost.awaitStarted(app, PoiDetailActivity.class, 10000).getStringExtra(POI_ID));
    }

    @Test
    public void withoutNotificationsTheScreenShowsItsEmptyView() throws Exception {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, new Intent(home, NotificationActivity.class)).setup().get();
        // A condition that is never true simply lets 1 s pass, so a late load would have had time
        // to fill the list before the empty checks.
        AppHost.await(() -> false, 1000);
        assertEquals(0, screen.notificationList.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notification_emptyview).getVisibility());
        assertNull(AppHost.findText(screen.getWindow().getDecorView(), "La fontaine"));
    }

    /** What the scenario does to notify: its launchNotification(type, context, params). */
    private static void launch(String args) {
        ((ThreadedJsEvaluator) ((JsEngineWrapper) Singletons.engine).target).runAsync("launchNotification(" + args + ");");
    }

    /**
     * Reads every stored row through the storage's session, cast to QueryExecutor, and the
     * storage's own cursor converter, so the rows come back as the app itself reads them.
     */
    private static List<Notification> stored() {
        NotificationStorage storage = Services.storage;
        return ((QueryExecutor) storage.session).query(new NotificationAllQuery(storage), storage.cursorConverter);
    }
}
