/*
 * Drives screen analytics end to end. First the app starts with the upload address pointing at an
 * unreachable endpoint, and the notification screen is shown and paused. The sender service is
 * then stepped until the posting failure is logged and both events sit in the buffer file. Finally
 * the address is pointed at the local content server, the service is stepped until the server has
 * received the lines, and the begin line's column layout is checked.
 */
package analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import app.core.env.AppEnvironment;

import io.calvaza.android.statistics.sender.service.EventSenderService;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testutil.AppHost;
import testutil.DeviceRunner;
import testutil.ServiceHost;

/** A tracked screen's begin and end events, buffered in files/wz.analytics and uploaded by EventSenderService. */
@RunWith(DeviceRunner.class)
public class AnalyticsUploadTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private ContentServer server;

    @After
    public void stop() {
        // Removes both preferences the test set, so later tests sharing the preferences start
        // without them.
        AppEnvironment.preferences.edit().remove("user-locale").remove("system-analytics-url").commit();
        server.stop();
    }

    @Test
    public void screenEventsAreKeptWhenTheUploadFailsAndPostedAsCsvLinesOnTheNextTry() throws Exception {
        server = AppHost.startServer(temp.newFolder("server"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The setting that points the upload somewhere: first an address where nothing listens.
        AppEnvironment.preferences.edit().putString("user-locale", "fr_FR").putString("system-analytics-url", "http://127.0.0.1:1/rest/collect").commit();
        ServiceHost services = new ServiceHost(app, EventSenderService.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits up to 20 seconds for the splash screen to hand over to the tileset screen, so
        // startup has finished before the tracked screen is shown.
        assertTrue(AppHost.awaitStarted(app, TilesetActivity.class, 20000) != null);
        // setup followed by pause runs the notification screen through resume and pause, producing
        // its begin and end events.
        Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).setup().pause();

        File buffer = new File(app.getFilesDir(), "wz.analytics");
        // Each poll steps the service once. The wait ends when tag "b" has logged the posting
        // error and the end event is still in the buffer, showing the failed upload did not
        // discard it.
        assertTrue(AppHost.await(() -> {
            services.step();
            return ShadowLog.getLogsForTag("b").stream().anyMatch(log -> "Error posting events.".equals(log.msg))
                    && buffer.exists() && read(buffer).contains(",notification,end");
        }, 15000));
        // The begin event must also have survived the failed upload.
        assertTrue(read(buffer).contains(",notification,begin"));

        // Only the address changes; the events already buffered are what the next steps must
        // deliver.
        AppEnvironment.preferences.edit().putString("system-analytics-url", server.baseUrl() + "rest/collect").commit();
        assertTrue(AppHost.await(() -> {
            services.step();
            return server.collect.lines.stream().anyMatch(line -> line.endsWith(",notification,end"));
        }, 15000));
        // Falls back to an empty string when no begin line arrived, so the match below fails with
        // that string as its message.
        String begin = server.collect.lines.stream().filter(line -> line.endsWith(",notification,begin")).findFirst().orElse("");
        // sdk version, timestamp, package, app version, device id, device info, category, label, screen, action
        assertTrue(begin, begin.matches("v0\\.2,\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d [+-]\\d{4},io\\.calvaza\\.museeairespace,1\\.0,"
                + app.getSharedPreferences("io.calvaza.android.statistics.DEVICE_ID", 0).getString("io.calvaza.android.statistics.DEVICE_ID", "?")
                + ",[^,]+,null,null,notification,begin"));
    }

    /**
     * A missing file reads as empty, so the wait condition can be polled before the buffer exists.
     */
    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }
}
