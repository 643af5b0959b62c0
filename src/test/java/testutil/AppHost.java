package testutil;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** Binds services as a device does: bindService hands over what the service's onBind returns (Robolectric alone hands null). */
    @SafeVarargs
    public static void bindServices(Application app, Class<? extends Service>... types) {
        for (Class<? extends Service> type : types) {
            Service service = Robolectric.setupService(type);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
        }
    }

    /** Waits for the app to start a screen of that type (passing over the others it starts) and returns its intent, or null. */
    public static Intent awaitStarted(Application app, Class<? extends Activity> type, long millis) throws Exception {
        final Intent[] found = new Intent[1];
        await(() -> {
            Intent each;
            while (found[0] == null && (each = shadowOf(app).getNextStartedActivity()) != null) {
                if (each.getComponent() != null && each.getComponent().getClassName().equals(type.getName())) found[0] = each;
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** The first shown TextView under the view whose text starts with the given text, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
