/*
 * Merges each sent event over a fresh default event from the supplier and passes the result to the
 * delegate. Each text field of the sent event wins when it has text; otherwise the default value
 * stays. In the Analytics pipeline, a screen event with action "begin" and screen "Home" leaves
 * with the default version, time, package, app version and device fields filled in.
 */
package analytics.sender;

import analytics.EventSender;
import analytics.model.Event;

import app.functional.Supplier;
import app.view.compat.AppUtils;

public class EnrichingSender implements EventSender {

    public final EventSender delegate;
    public final Supplier<Event> eventSupplier;

    public EnrichingSender(EventSender delegate, Supplier<Event> eventSupplier) {
        this.delegate = delegate;
        this.eventSupplier = eventSupplier;
    }

    @Override
    public void send(Event event) {
        // Called once per send, so each event gets its own timestamp and its own device id check.
        Event defaults = eventSupplier.get();
        Event.AnalyticsEventBuilder builder = new Event.AnalyticsEventBuilder();
        builder.sdkVersion = defaults.sdkVersion;
        builder.timestamp = defaults.timestamp;
        builder.packageName = defaults.packageName;
        builder.appVersion = defaults.appVersion;
        builder.deviceId = defaults.deviceId;
        builder.deviceInfo = defaults.deviceInfo;
        builder.category = defaults.category;
        builder.label = defaults.label;
        builder.screenName = defaults.screenName;
        builder.action = defaults.action;
        builder.trackingParams = defaults.trackingParams;
        // values set on the sent event take precedence over the defaults
        builder.sdkVersion = AppUtils.hasText(event.sdkVersion) ? event.sdkVersion : builder.sdkVersion;
        builder.timestamp = AppUtils.hasText(event.timestamp) ? event.timestamp : builder.timestamp;
        builder.packageName = AppUtils.hasText(event.packageName) ? event.packageName : builder.packageName;
        builder.appVersion = AppUtils.hasText(event.appVersion) ? event.appVersion : builder.appVersion;
        builder.deviceId = AppUtils.hasText(event.deviceId) ? event.deviceId : builder.deviceId;
        builder.deviceInfo = AppUtils.hasText(event.deviceInfo) ? event.deviceInfo : builder.deviceInfo;
        builder.category = AppUtils.hasText(event.category) ? event.category : builder.category;
        builder.label = AppUtils.hasText(event.label) ? event.label : builder.label;
        builder.screenName = AppUtils.hasText(event.screenName) ? event.screenName : builder.screenName;
        builder.action = AppUtils.hasText(event.action) ? event.action : builder.action;
        // Parameters come from the sent event only when non-empty; the field must not be null
        // here, since isEmpty is called on it.
        builder.trackingParams = event.trackingParams.isEmpty() ? builder.trackingParams : event.trackingParams;
        delegate.send(builder.build());
    }

}
