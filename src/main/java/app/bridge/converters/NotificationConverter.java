/*
 * Builds a Notification from a Map of JavaScript fields. The "context" string becomes a
 * NotificationContext, "type" is resolved by NotificationType.fromJsKey, "params" goes through
 * paramsConverter, and the timestamp comes from timestampSource. The loaded tour id is attached
 * only when contextPredicate accepts the context. A null map gives a null Notification.
 */
package app.bridge.converters;

import app.content.model.Notification;
import app.content.model.Params;
import app.calvaza.engine.PrefsHost;
import app.functional.Converter;
import app.functional.Predicate;
import app.functional.Supplier;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;

import java.util.Map;

public class NotificationConverter implements Converter {

    public final Converter<String, Params> paramsConverter;
    public final PrefsHost tourIdSource;
    public final Predicate<NotificationContext> contextPredicate;
    public final Supplier<Long> timestampSource;

    public NotificationConverter(
            Converter<String, Params> paramsConverter,
            PrefsHost tourIdSource,
            Predicate<NotificationContext> contextPredicate,
            Supplier<Long> timestampSource) {
        this.paramsConverter = paramsConverter;
        this.tourIdSource = tourIdSource;
        this.contextPredicate = contextPredicate;
        this.timestampSource = timestampSource;
    }

    @Override
    public Object convert(Object args) {
        // The map's "context", "type" and "params" values are cast to String, so any other value
        // type throws ClassCastException. A missing key passes null on.
        Map data = (Map) args;
        Notification notification = null;

        if (data != null) {
            NotificationContext.Builder contextBuilder = new NotificationContext.Builder();
            // The context is built before the predicate runs, so the predicate sees exactly the
            // context the notification carries.
            contextBuilder.jsKey = (String) data.get("context");
            NotificationContext context = new NotificationContext(contextBuilder);

            Notification.NotificationBuilder notificationBuilder =
                    Notification.NotificationBuilder.jsNotification()
                            .withType(NotificationType.fromJsKey((String) data.get("type")))
                            .withContext(context)
                            .withParams(paramsConverter.convert((String) data.get("params")))
                            .withTimestamp(timestampSource.get());

            // The tour id is read from PrefsHost at this moment. When the predicate rejects the
            // context, the builder is left without a tour id.
            if (contextPredicate.test(context)) {
                notificationBuilder.withTourId(tourIdSource.getLoadedTourId());
            }

            notification = notificationBuilder.build();
        }

        return notification;
    }
}
