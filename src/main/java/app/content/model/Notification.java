/*
 * Notification for a tour, carrying a type, timestamp, context, params and an id, assembled
 * through the nested builder. The builder supplies an empty context by default, and the
 * constructor replaces a null params with an empty Params, so both getters return non-null objects
 * unless withContext is given null. Every field is final except id, which stays public and can be
 * changed after construction.
 */
package app.content.model;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;

public class Notification {

    public final String tourId;
    public final NotificationType type;
    public final long timestamp;
    public final NotificationContext context;

    public final Params params;
    public long id;

    public NotificationContext getContext() {
        return context;
    }

    public long getId() {
        return id;
    }

    public Params getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTourId() {
        return tourId;
    }

    public NotificationType getType() {
        return type;
    }

    public Notification(final NotificationBuilder builder) {
        type = builder.type;
        context = builder.context;
        // Falls back to a Params whose four fields are all null, so callers can read params
        // without a null check.
        params = builder.params != null ? builder.params : Params.ParamsBuilder.notificationParams().build();
        timestamp = builder.timestamp;
        tourId = builder.tourId;
        id = builder.id;

    }


    public static class NotificationBuilder {

        public NotificationType type;
        /**
         * A new empty context is made for each builder, so notifications built from separate
         * builders do not share one.
         */
        public NotificationContext context = new NotificationContext(new NotificationContext.Builder());
        public Params params;
        public long timestamp;
        public String tourId;
        public long id;


        /**
         * Returns a fresh builder; every field not set keeps its default, with timestamp and id at
         * 0 and type and tourId null.
         */
        public static NotificationBuilder jsNotification() {
            return new NotificationBuilder();
        }

        public Notification build() {
            return new Notification(this);
        }

        public NotificationBuilder withContext(final NotificationContext context) {
            this.context = context;
            return this;
        }

        public NotificationBuilder withId(final long id) {
            this.id = id;
            return this;
        }

        public NotificationBuilder withParams(final Params params) {
            this.params = params;
            return this;
        }

        public NotificationBuilder withTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public NotificationBuilder withTourId(final String tourId) {
            this.tourId = tourId;
            return this;
        }

        public NotificationBuilder withType(final NotificationType type) {
            this.type = type;
            return this;
        }

    }


}
