package testutil;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: the content server stand-in on the manifest's address, and waiting as a device would. */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the server on a copy of stubs/server-content (plus the built tour database) that a test may change. */
    public static ContentServer startServer(File folder) throws Exception {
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
        return serve(folder);
    }

    /** Starts the server stand-in on the port the bundled manifest names, waiting while another run on this machine holds it. */
    public static ContentServer serve(File folder) throws Exception {
        for (long end = System.currentTimeMillis() + 600_000; ; Thread.sleep(1000)) {
            try {
                return ContentServer.start(ContentServer.DEFAULT_PORT, folder);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
            }
        }
    }

    /** Runs the main looper and lets background threads work until the condition holds or the time is up. */
    public static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static Application servicesOf;
    private static final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<>();

    /**
     * Runs, as a device does, the services of these types that the app has started or stopped since
     * the last call (Robolectric only records the intents): a start creates the service once and hands
     * it the intent (onStartCommand), a stop destroys it.
     */
    @SafeVarargs
    public static void runServices(Application app, Class<? extends Service>... types) {
        if (servicesOf != app) {
            servicesOf = app;
            running.clear();
        }
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = running.remove(typeOf(stopped, types));
            if (controller != null) controller.destroy();
        }
        for (Intent started; (started = shadowOf(app).peekNextStartedService()) != null; ) {
            shadowOf(app).getNextStartedService();
            Class<? extends Service> type = typeOf(started, types);
            if (type == null) continue;
            ServiceController<? extends Service> controller = running.get(type);
            if (controller == null) running.put(type, controller = Robolectric.buildService(type, started).create());
            controller.withIntent(started).startCommand(0, 1);
        }
    }

    private static Class<? extends Service> typeOf(Intent intent, Class<? extends Service>[] types) {
        for (Class<? extends Service> type : types) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return type;
        }
        return null;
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
