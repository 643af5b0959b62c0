/*
 * Starts the app through SplashActivity with the content server running and checks what the splash
 * does next. With French already stored, it should start TilesetActivity and hide its progress.
 * With a base folder that cannot be created, it should start nothing and keep the progress
 * showing. stop removes both preferences because the store outlives each test.
 */
package io.calvaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.core.env.AppEnvironment;

import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.ContentServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testutil.DeviceRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.AppHost;

/** The app's Application and launcher, with the bundled content and the server stand-in. */
@RunWith(DeviceRunner.class)
public class AppStartTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        AppEnvironment.preferences.edit().remove("system-base-folder").remove("user-locale").commit();
        server.stop();
    }

    @Test
    public void splashDispatchesAppReadyAndTheScenarioOpensHome() throws Exception {
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one that
        // ended the poll for the checks after it. The poll allows up to 20 s.
        assertTrue(AppHost.await(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000));
        assertEquals(TilesetActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_progress).getVisibility());
    }

    @Test
    public void withoutAUsableBaseFolderNoAppReadyAndTheProgressStays() throws Exception {
        File notAFolder = temp.newFile("plain-file");
        // The base path lies under a plain file, so no folder can be made there.
        AppEnvironment.preferences.edit().putString("system-base-folder", new File(notAFolder, "base").getPath()).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // await returning false means no activity started during the whole 5 s.
        assertFalse(AppHost.await(() -> shadowOf(splash).getNextStartedActivity() != null, 5000));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_progress).getVisibility());
    }
}
