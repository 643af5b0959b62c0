/*
 * Checks two rules applied whenever a screen is created, in a new process where the splash has
 * never run. Each test builds TilesetActivity directly and then reads what the guard did: start
 * the splash again, or clear the saved video positions.
 */
package io.calvaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testutil.DeviceRunner;

/** The guards the app registers at start for every screen, in a process whose splash has not run yet. */
@RunWith(DeviceRunner.class)
@DeviceRunner.NewProcess
public class ActivityGuardsTest {
    /**
     * JUnit creates a new instance for each test, so each test reads the application afresh.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aScreenStartedWhileTheRulesEngineIsNotAliveSendsTheAppBackToTheSplash() {
        Robolectric.buildActivity(TilesetActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Both flags together start the splash in a new task and clear the old task, including the
        // guarded screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void aScreenOtherThanTheMediaScreenClearsTheSavedVideoPositions() {
        // A position is saved first so its removal can be seen; commit writes it before the screen
        // is built.
        app.getSharedPreferences("video-positions", Context.MODE_PRIVATE).edit().putLong("video-1", 4000L).commit();
        Robolectric.buildActivity(TilesetActivity.class).setup();
        assertFalse(app.getSharedPreferences("video-positions", Context.MODE_PRIVATE).contains("video-1"));
    }
}
