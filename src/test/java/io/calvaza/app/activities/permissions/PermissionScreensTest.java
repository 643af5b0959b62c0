/*
 * Tests the permission screens: a screen started while storage is denied is redirected to
 * RequestingPermissionActivity, a refusal there shows a settings panel,
 * SimpleGrantPermissionActivity asks for location or the camera, and the GPS service runs without
 * location. There is no @Before: each test grants only what it needs, and anything not granted
 * stays denied. Started activities are read back with started(), which consumes the shadow
 * application's queue of started intents, so the order of its calls matters.
 */
package io.calvaza.app.activities.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;
import io.calvaza.app.services.location.DefaultGpsService;
import io.calvaza.museeairespace.R;
import io.calvaza.stub.server.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testutil.AppHost;
import testutil.DeviceRunner;

/** The storage permission screen every screen leads to while storage is denied, and the one-permission screen. */
@RunWith(DeviceRunner.class)
public class PermissionScreensTest {
    /**
     * Used only by the QR test, for the server's content.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withStorageDeniedAScreenLeadsToThePermissionScreenAndGrantingGoesOnToTheSplash() {
        // Storage was never granted, so this screen is expected to start the permission screen.
        Robolectric.buildActivity(TilesetActivity.class).setup();
        Intent asked = started(RequestingPermissionActivity.class);
        // NEW_TASK with CLEAR_TASK makes the permission screen replace the whole task, so going
        // back cannot return to the screen that needed storage.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, asked.getFlags());
        Activity screen = Robolectric.buildActivity(RequestingPermissionActivity.class, asked).setup().get();
        String[] requested = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requested);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made in the shadow before the result arrives, so both agree; 188 is the
        // request code passed in.
        screen.onRequestPermissionsResult(188, requested, new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, the app goes on to the splash screen rather than back to the screen that
        // asked, and the permission screen finishes.
        assertNotNull(started(SplashActivity.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalWithNeverAskAgainShowsTheSettingsPanelWhoseButtonOpensTheAppSettings() {
        Activity screen = Robolectric.buildActivity(RequestingPermissionActivity.class).setup().get();
        // A denial with the permission never granted; the screen is expected to replace its grant
        // button with the settings panel.
        screen.onRequestPermissionsResult(188, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, screen.findViewById(R.id.root_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.permission_grant).getVisibility());
        View settings = screen.findViewById(R.id.permission_settings);
        assertEquals(View.VISIBLE, settings.getVisibility());
        ((android.view.ViewGroup) ((android.view.ViewGroup) settings).getChildAt(1)).getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The data is a package: URI naming the app itself.
        assertEquals("package:io.calvaza.museeairespace", opened.getDataString());
    }

    @Test
    public void aScreenWithItsGpsOnAsksForLocationAndOnceGrantedTheGpsServiceStartsAndTheScreenComesBack() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The GPS_STATE extra set to true makes the screen need location.
        Intent screen = new Intent(app, TilesetActivity.class).putExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", true);
        Robolectric.buildActivity(TilesetActivity.class, screen).setup();
        // The grant screen is built from the intent that TilesetActivity started.
        Activity grant = Robolectric.buildActivity(SimpleGrantPermissionActivity.class, started(SimpleGrantPermissionActivity.class)).setup().get();
        String[] requested = shadowOf(grant).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, requested);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        grant.onRequestPermissionsResult(88, requested, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent service;
        // Skips other started services until the GPS one; if it never started, the queue returns
        // null and the loop throws, failing the test.
        do service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(DefaultGpsService.class.getName()));
        // The screen is started again with GPS_STATE still true.
        assertTrue(started(TilesetActivity.class).getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false));
        assertTrue(grant.isFinishing());
    }

    @Test
    public void theGpsServiceStartedWhileLocationIsDeniedAsksForNoUpdates() {
        // As when the system starts it again after the user took the permission back.
        Robolectric.buildService(DefaultGpsService.class).create().startCommand(0, 1);
        // No location updates were requested from the GPS provider.
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void theQrSearchWithTheCameraDeniedAsksForItFirstAndOnceGrantedOpensAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentServer server = AppHost.startServer(temp.newFolder("server"));
        try {
            // The app started, its content in place, as when a search screen links to the QR search.
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Waits up to 20 s for the splash to start its next screen; the finally stops the
            // server whether or not that happens.
            assertTrue(AppHost.await(() -> shadowOf(app).getNextStartedActivity() != null, 20000));
        } finally {
            server.stop();
        }
        // With the camera denied, the QR search finishes at once.
        assertTrue(Robolectric.buildActivity(PoiQrCodeSearchActivity.class).setup().get().isFinishing());
        Activity grant = Robolectric.buildActivity(SimpleGrantPermissionActivity.class, started(SimpleGrantPermissionActivity.class)).setup().get();
        String[] requested = shadowOf(grant).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, requested);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        grant.onRequestPermissionsResult(88, requested, new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, the QR search is started again.
        assertNotNull(started(PoiQrCodeSearchActivity.class));
    }

    /** The first activity of the given type started since the last look, skipping the others. */
    private Intent started(Class<? extends Activity> type) {
        Intent each;
        // Intents before the match are consumed and lost, so a later call cannot find them.
        while ((each = shadowOf(app).getNextStartedActivity()) != null) {
            if (each.getComponent() != null && each.getComponent().getClassName().equals(type.getName())) return each;
        }
        // Reached when the queue runs out without a match.
        throw new AssertionError("not started: " + type.getSimpleName());
    }
}
