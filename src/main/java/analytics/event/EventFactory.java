/*
 * Produces a default event on each call, stamped with the current time, fixed app details, the
 * device description and a persistent device id. EnrichingSender calls it once per sent event and
 * uses its fields wherever the sent event has none.
 */
package analytics.event;

import analytics.model.Event;

import app.functional.Supplier;
import app.storage.prefs.SharedPrefsStore;
import app.storage.prefs.TimestampFormat;

import java.util.Date;
import java.util.UUID;

public class EventFactory implements Supplier<Event> {
    public final String sdkVersion;
    public final String packageName;
    public final String appVersion;
    public final Supplier<String> deviceInfoSupplier;
    public final app.storage.prefs.TimestampFormat idGenerator;
    public final analytics.event.DeviceIdStore deviceIdStore;

    public EventFactory(String sdkVersion, String packageName, String appVersion,
                        Supplier<String> deviceInfoSupplier,
                        TimestampFormat idGenerator,
                        DeviceIdStore deviceIdStore) {
        this.sdkVersion = sdkVersion;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.deviceInfoSupplier = deviceInfoSupplier;
        this.idGenerator = idGenerator;
        this.deviceIdStore = deviceIdStore;
    }

    @Override
    public Event get() {
        Event.AnalyticsEventBuilder builder = new Event.AnalyticsEventBuilder();

        builder.sdkVersion = sdkVersion;
        // Uses a new Date on each call, so each default event carries the time it was built.
        builder.timestamp = idGenerator.format.format(new Date());
        builder.packageName = packageName;
        builder.appVersion = appVersion;
        // Requires the store to be a SharedPrefsStore; any other DeviceIdStore fails this cast.
        SharedPrefsStore store = (SharedPrefsStore) deviceIdStore;
        // the device id is generated on first use and kept in the preferences
        if (!store.preferences.contains("io.calvaza.android.statistics.DEVICE_ID")) {
            store.editor.putString("io.calvaza.android.statistics.DEVICE_ID", UUID.randomUUID().toString());
            // commit stores the id before the read below, so later calls reuse it instead of
            // generating a new one.
            store.editor.commit();
        }
        builder.deviceId = store.preferences.getString("io.calvaza.android.statistics.DEVICE_ID", null);
        builder.deviceInfo = deviceInfoSupplier.get();

        return builder.build();
    }
}
