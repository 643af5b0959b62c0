package testutil;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for started services, which Robolectric only records: each startService the app
 * made for one of the given services reaches the service's onStartCommand, as on a device. The
 * service is created on its first start and again after it has stopped itself at its latest start.
 */
public final class StartedServices {
    private final Application app;
    private final List<Class<? extends Service>> types;
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private final Map<String, Integer> lastStart = new HashMap<>();
    private int seen;
    private int startId;

    @SafeVarargs
    public StartedServices(Application app, Class<? extends Service>... types) {
        this.app = app;
        this.types = Arrays.asList(types);
    }

    /** Delivers the starts made since the last call; true when there was one. */
    public boolean deliver() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        boolean delivered = false;
        for (; seen < started.size(); seen++) {
            Intent intent = started.get(seen);
            Class<? extends Service> type = null;
            for (Class<? extends Service> each : types) {
                if (intent.getComponent() != null && each.getName().equals(intent.getComponent().getClassName())) type = each;
            }
            if (type == null) continue;
            ServiceController<? extends Service> controller = running.get(type.getName());
            if (controller != null && shadowOf(controller.get()).getStopSelfId() == lastStart.get(type.getName())) {
                controller.destroy();
                controller = null;
            }
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                running.put(type.getName(), controller);
            }
            lastStart.put(type.getName(), ++startId);
            controller.withIntent(intent).startCommand(0, startId);
            delivered = true;
        }
        return delivered;
    }
}
