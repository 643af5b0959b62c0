/*
 * Covers the guards on a first start: setup clears app-has-been-launched and user-locale, so the
 * splash leads to ChooseLanguageActivity. One test follows the identifier the app passes between
 * screens in the QUEUE extra. Choosing a language opens home under a new identifier, and screens
 * holding the old one finish, even one started later. The other test rewrites the orientation in
 * the server's settings.json and checks that the language screen asks for it. next waits through
 * AppHost.next for the app to start a screen and builds it.
 */
package io.calvaza.app;

import static testutil.Screens.find;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.env.AppEnvironment;

import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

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

/** The guards on the screens of a first start, with the content of the server stand-in. */
@RunWith(DeviceRunner.class)
public class FirstStartGuardsTest {
    /**
     * Extra that carries a screen's queue identifier from one screen to the next.
     */
    private static final String QUEUE = "io.calvaza.app.intent.extra.QUEUE_IDENTIFIER";
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private File folder;
    private Application app;

    @Before
    public void start() throws Exception {
        folder = temp.newFolder("server");
        server = AppHost.startServer(folder);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppEnvironment.preferences.edit().remove("app-has-been-launched").remove("user-locale").commit();
    }

    @After
    public void stop() {
        AppEnvironment.preferences.edit().remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void theHomeScreenStartsANewQueueAndTheScreensOfTheOldQueueFinish() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity language = next(ChooseLanguageActivity.class);
        String oldQueue = language.getIntent().getStringExtra(QUEUE);
        // Tapping the French flag both stores the locale and moves on to home.
        find(language.getWindow().getDecorView(), "fr_FR").performClick();
        Activity home = next(TilesetActivity.class);
        // Runs every task posted to the main looper, so work queued while home was being created
        // is done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(oldQueue, home.getIntent().getStringExtra(QUEUE));
        assertTrue(language.isFinishing());
        // A screen started with the old identifier after home has opened must finish as soon as it
        // is set up.
        Intent late = new Intent(app, TourListActivity.class).putExtra(QUEUE, oldQueue);
        assertTrue(Robolectric.buildActivity(TourListActivity.class, late).setup().get().isFinishing());
        // home holds the current identifier, so it stays.
        assertFalse(home.isFinishing());
    }

    @Test
    public void aScreenOfFixedOrientationTakesTheOrientationOfTheTemplate() throws Exception {
        Path settings = new File(folder, "settings.json").toPath();
        // Only the exact portrait entry is replaced; any other text in the file stays as it is.
        Files.writeString(settings, Files.readString(settings).replace("\"template.app.common.orientation\": \"portrait\"",
                "\"template.app.common.orientation\": \"landscape\""));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity language = next(ChooseLanguageActivity.class);
        // SENSOR_LANDSCAPE keeps landscape and lets the sensor choose between its two sides.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, language.getRequestedOrientation());
    }

    /** Waits for the app to start the given screen and builds it. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        return AppHost.next(app, type);
    }
}
