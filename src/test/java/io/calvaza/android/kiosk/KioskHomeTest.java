/*
 * Checks the kiosk home screen, the app the device opens on its home key, together with its update
 * check. start points the system-update-url preference at metadata.json in a per-test server
 * folder, so each test shapes the check by leaving, rewriting or deleting that file before home
 * builds the screen. home resolves a HOME intent through the package manager, asserts that it maps
 * to DefaultKioskActivity, and builds that activity from the resolved component. Depending on the
 * metadata, the screen shows a download button, hides it, or reports the failure in a toast.
 */
package io.calvaza.android.kiosk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.core.env.AppEnvironment;

import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testutil.AppHost;
import testutil.DeviceRunner;

/** The kiosk home screen the device opens as its home app, with the update check against the server stand-in. */
@RunWith(DeviceRunner.class)
public class KioskHomeTest {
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
        // Committed before any screen is built, so the check reads this URL. stop removes it again
        // because preferences outlive the test.
        AppEnvironment.preferences.edit().putString("system-update-url", server.baseUrl() + "update/metadata.json").commit();
    }

    @After
    public void stop() {
        AppEnvironment.preferences.edit().remove("system-update-url").commit();
        server.stop();
    }

    @Test
    public void aNewerVersionShowsItsDownloadButtonWhoseTapDownloadsThePackageForTheInstaller() throws Exception {
        Activity kiosk = home();
        Button button = kiosk.findViewById(android.R.id.button1);
        // The check runs in the background; the button appears only after the metadata reports a
        // version newer than the installed one.
        assertTrue(AppHost.await(() -> button.getVisibility() == View.VISIBLE, 10000));
        // The label gives versionName and then versionCode in parentheses; text1 shows the
        // installed build the same way, "1.0 (1)".
        assertEquals("Download update 2.0 (2021060100)", button.getText().toString());
        assertEquals("1.0 (1)", ((TextView) kiosk.findViewById(android.R.id.text1)).getText().toString());
        button.performClick();
        // A one-slot array lets the lambda store what it finds, since a lambda can only read
        // effectively final locals.
        Intent[] install = new Intent[1];
        assertTrue(AppHost.await(() -> {
            Intent each;
            // getNextStartedActivity removes each intent it returns, so the loop drains the queue
            // and keeps the last ACTION_VIEW intent, skipping the others.
            while ((each = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(each.getAction())) install[0] = each;
            }
            return install[0] != null;
        }, 10000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(app.getExternalFilesDir(null), "guide-2.0.apk");
        // The package saved under external files must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(folder, "update/guide-2.0.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // The installer gets a content URI from the app's FileProvider authority rather than a
        // file path. The flag checked next lets it read that URI.
        assertEquals(FileProvider.getUriForFile(app, "io.calvaza.museeairespace.fileprovider", apk), install[0].getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void noNewerVersionHidesTheButton() throws Exception {
        // Rewrites the metadata with a versionCode that must not count as newer than the installed
        // build, so no download is offered.
        Files.write(new File(folder, "update/metadata.json").toPath(),
                "{\"versionCode\": 2021052110, \"versionName\": \"1.0\", \"packageUrl\": \"http://127.0.0.1:8642/update/guide-1.0.apk\"}".getBytes());
        Activity kiosk = home();
        // The progress view going away marks the end of the check, whatever its result.
        assertTrue(AppHost.await(() -> kiosk.findViewById(android.R.id.progress).getVisibility() == View.GONE, 10000));
        assertEquals(View.GONE, kiosk.findViewById(android.R.id.button1).getVisibility());
    }

    @Test
    public void aFailedCheckHidesTheViewAndSaysSo() throws Exception {
        // With no metadata file the request fails, which must end in the error toast below.
        new File(folder, "update/metadata.json").delete();
        Activity kiosk = home();
        assertTrue(AppHost.await(() -> kiosk.findViewById(android.R.id.progress).getVisibility() == View.GONE, 10000));
        assertEquals(View.GONE, kiosk.findViewById(android.R.id.button1).getVisibility());
        assertEquals("Unable to retrieve available update...", ShadowToast.getTextOfLatestToast());
    }

    /** The device's home button: the home app the system resolves from the manifest. */
    private Activity home() {
        // A MAIN intent in the HOME category is what the system sends when the home key is
        // pressed.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityInfo info = app.getPackageManager().resolveActivity(home, 0).activityInfo;
        assertEquals(io.calvaza.android.kiosk.activities.DefaultKioskActivity.class.getName(), info.name);
        // setClassName makes the intent explicit to the resolved component, as the system delivers
        // it.
        return Robolectric.buildActivity(io.calvaza.android.kiosk.activities.DefaultKioskActivity.class,
                home.setClassName(info.packageName, info.name)).setup().get();
    }
}
