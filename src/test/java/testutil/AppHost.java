package testutil;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: the content server stand-in on the manifest's address, and waiting as a device would. */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the server on a copy of stubs/server-content (plus the built tour database) that a test may change. */
    public static ContentServer startServer(File folder) throws IOException {
        Path from = new File(ContentServer.DEFAULT_FOLDER).toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path to = folder.toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(to);
                else Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.copy(new File("target/assets/calvaza-ui/toursql.sqlite").toPath(), new File(folder, "toursql.sqlite").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return ContentServer.start(ContentServer.DEFAULT_PORT, folder);
    }

    /**
     * Runs the main looper and lets background threads work until the condition holds or the time is up; the
     * device's clock moves on with the time waited, so delayed messages (Picasso's batches, animations) run.
     */
    public static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Binds services as a device does: bindService hands over what the service's onBind returns (Robolectric alone hands null). */
    @SafeVarargs
    public static void bindServices(Application app, Class<? extends Service>... types) {
        for (Class<? extends Service> type : types) {
            Service service = Robolectric.setupService(type);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
        }
    }
}
