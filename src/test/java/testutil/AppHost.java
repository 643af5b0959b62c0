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

import android.media.MediaMetadataRetriever;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

    /**
     * Like await, but the device's clock moves on with the wait, so delayed tasks, screen frames, animations and the
     * media players advance; started services and the speech engine are served as a device serves them.
     */
    public static boolean awaitWithClock(Application app, Callable<Boolean> condition, long millis) throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            deliverStartedServices(app);
            initTextToSpeech();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits for the app to start the given screen (as startActivity hands it to the host) and builds it. */
    public static Activity next(Application app, Class<? extends Activity> type) throws Exception {
        final Intent[] intent = new Intent[1];
        if (!await(() -> {
            Intent each;
            while ((each = shadowOf(app).getNextStartedActivity()) != null) {
                if (each.getComponent() != null && each.getComponent().getClassName().equals(type.getName())) intent[0] = each;
            }
            return intent[0] != null;
        }, 20000)) throw new AssertionError(type.getSimpleName() + " not started");
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Binds services as a device does: bindService hands over what the service's onBind returns (Robolectric alone hands null). */
    @SafeVarargs
    public static void bindServices(Application app, Class<? extends Service>... types) {
        SERVICES.clear();
        delivered = 0;
        for (Class<? extends Service> type : types) {
            Service service = Robolectric.setupService(type);
            SERVICES.put(type.getName(), service);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
        }
    }

    private static final Map<String, Service> SERVICES = new HashMap<>();
    private static int delivered;

    /**
     * Hands each startService intent for one of the bound services to that service's onStartCommand, as a device
     * does (Robolectric only records it).
     */
    public static void deliverStartedServices(Application app) {
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        for (; delivered < started.size(); delivered++) {
            Intent intent = started.get(delivered);
            Service service = intent.getComponent() == null ? null : SERVICES.get(intent.getComponent().getClassName());
            if (service != null) service.onStartCommand(intent, 0, delivered + 1);
        }
    }

    private static android.speech.tts.TextToSpeech spoken;

    /** The device's speech engine answers the newest TextToSpeech with onInit(SUCCESS) once bound (Robolectric never does). */
    public static void initTextToSpeech() {
        android.speech.tts.TextToSpeech speech = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null && speech != spoken) {
            spoken = speech;
            shadowOf(speech).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        }
    }

    /**
     * The device's media player and metadata reader (Robolectric's) know the served audio files: each plays for its
     * real length, streamed from the server or from the copy the app downloaded under its external files folder.
     */
    public static void feedMediaPlayer(Application app, File folder) throws IOException {
        Map<String, Integer> durations = new HashMap<>();
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                if (!path.toString().endsWith(".mp3")) continue;
                String relative = folder.toPath().relativize(path).toString().replace(File.separatorChar, '/');
                int millis = mp3Duration(Files.readAllBytes(path));
                durations.put(relative, millis);
                for (String source : new String[] {"http://127.0.0.1:" + ContentServer.DEFAULT_PORT + "/" + relative,
                        new File(app.getExternalFilesDir(null), "obj/assets/inventory/" + relative).getPath()}) {
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
                }
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name;
            try {
                java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
                field.setAccessible(true);
                name = (String) field.get(source);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            for (Map.Entry<String, Integer> each : durations.entrySet()) {
                if (name.endsWith(each.getKey())) return new ShadowMediaPlayer.MediaInfo(each.getValue(), 0);
            }
            return null;
        });
    }

    /** The length in milliseconds of a constant-bitrate MP3 (layer III): its frames' bytes over the bitrate. */
    static int mp3Duration(byte[] bytes) {
        int start = 0;
        if (bytes[0] == 'I' && bytes[1] == 'D' && bytes[2] == '3') {
            start = 10 + ((bytes[6] & 0x7f) << 21 | (bytes[7] & 0x7f) << 14 | (bytes[8] & 0x7f) << 7 | (bytes[9] & 0x7f));
        }
        while ((bytes[start] & 0xff) != 0xff || (bytes[start + 1] & 0xe0) != 0xe0) start++;
        int[] kbps = (bytes[start + 1] & 0x18) == 0x18
                ? new int[] {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                : new int[] {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        return (int) ((bytes.length - start) * 8L / kbps[(bytes[start + 2] >> 4) & 0x0f]);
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
