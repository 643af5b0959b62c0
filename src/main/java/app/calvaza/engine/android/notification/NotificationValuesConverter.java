/*
 * Flattens a Notification into ContentValues keyed by the columns that NotificationCursorConverter
 * reads back. _id is left out, so the database assigns it on insert.
 */
package app.calvaza.engine.android.notification;

import android.content.ContentValues;

import app.content.model.Notification;
import app.content.model.Params;
import app.functional.Converter;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;

public class NotificationValuesConverter implements Converter<Notification, ContentValues> {

    @Override
    public ContentValues convert(final Notification notification) {
        final ContentValues cv = new ContentValues();
        cv.put("timestamp", notification.getTimestamp());
        cv.put("params_tour_id", notification.getTourId());
        //rules engine nullable property switch
        NotificationType nullableType = notification.getType();
        // A notification without a type is stored under DEFAULT's js key, never as NULL.
        final NotificationType type = nullableType == null ? NotificationType.DEFAULT : nullableType;
        cv.put("notification_type", type.getJsKey());
        NotificationContext context = notification.getContext();
        // A missing context, unlike a missing type, is stored as SQL NULL.
        cv.put("notification_context", (context == null) ? null : context.getJsKey());


        // Params is dereferenced without a check, so every notification passed in must carry
        // params.
        final Params params = notification.getParams();
        cv.put("params_raw", params.getRawParams());
        cv.put("params_node_id", params.getPoiId());
        return cv;
    }
}
