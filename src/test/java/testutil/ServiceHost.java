package testutil;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for the started services of the given classes (Robolectric only records
 * startService): a service the app starts is created once and gets each start command; stopService,
 * or the service's stopSelf for its latest start, destroys it. Start and stop requests for other classes are dropped.
 */
public final class ServiceHost {
    private final Application app;
    private final Map<String, Class<? extends Service>> hosted = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;
    private int seen;
    private final Map<String, Integer> lastStart = new HashMap<>();

    @SafeVarargs
    public ServiceHost(Application app, Class<? extends Service>... types) {
        this.app = app;
        for (Class<? extends Service> type : types) hosted.put(type.getName(), type);
    }

    /** Handles what the app asked since the last call: stops first, then starts; true when a start came. */
    public boolean step() {
        boolean delivered = false;
        for (Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = running.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ServiceController<? extends Service>> each = it.next();
            // stopSelf() stops it; stopSelf(startId) only when no later start came (an IntentService's way).
            int stopId = shadowOf(each.getValue().get()).getStopSelfId();
            if (shadowOf(each.getValue().get()).isStoppedBySelf() && (stopId == 0 || stopId == lastStart.get(each.getKey()))) {
                it.remove();
                each.getValue().destroy();
            }
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> stopped = running.remove(intent.getComponent().getClassName());
            if (stopped != null) stopped.destroy();
        }
        // Read, not taken, so that the host's other helpers (bound services) see the same starts.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        for (; seen < started.size(); seen++) {
            intent = started.get(seen);
            String name = intent.getComponent().getClassName();
            if (!hosted.containsKey(name)) continue;
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                service = Robolectric.buildService(hosted.get(name), intent).create();
                running.put(name, service);
            }
            lastStart.put(name, ++startId);
            service.withIntent(intent).startCommand(0, startId);
            delivered = true;
        }
        return delivered;
    }

    /** The running service of that class, or null. */
    public <T extends Service> T get(Class<T> type) {
        ServiceController<? extends Service> service = running.get(type.getName());
        return service == null ? null : type.cast(service.get());
    }
}
