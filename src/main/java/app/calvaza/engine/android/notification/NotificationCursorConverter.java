/*
 * Reads the rows of a notification cursor into Notification objects. The notification_type and
 * notification_context strings are turned back into their rules-engine forms, and the params
 * columns become a Params.
 */
package app.calvaza.engine.android.notification;

import android.database.Cursor;

import app.content.model.Notification;
import app.content.model.Params;
import app.functional.Converter;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;

import java.util.ArrayList;
import java.util.List;

public class NotificationCursorConverter implements Converter<Cursor, List<Notification>> {
    @Override
    public List<Notification> convert(final Cursor cursor) {
        final List<Notification> result = new ArrayList<>();
        // A null cursor, or one with no columns, yields an empty list. Reading starts from the
        // cursor's current position and the cursor is not closed here.
        while (cursor != null && cursor.moveToNext() && cursor.getColumnCount() > 0) {
            final Notification.NotificationBuilder builder = Notification.NotificationBuilder.jsNotification()
                    .withType(NotificationType.fromJsKey(cursor.getString(cursor.getColumnIndex("notification_type"))));
            final NotificationContext.Builder contextBuilder = new NotificationContext.Builder();
            // The raw stored key is copied as is, so a NULL column yields a context whose jsKey is
            // null.
            contextBuilder.jsKey = cursor.getString(cursor.getColumnIndex("notification_context"));
            result.add(builder
                    .withContext(new NotificationContext(contextBuilder))
                    .withTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")))
                    .withId(cursor.getLong(cursor.getColumnIndex("_id")))
                    .withTourId(cursor.getString(cursor.getColumnIndex("params_tour_id")))
                    .withParams(Params.ParamsBuilder.notificationParams()
                            .withRawParams(cursor.getString(cursor.getColumnIndex("params_raw")))
                            .withPoiId(cursor.getString(cursor.getColumnIndex("params_node_id")))
                            .build())
                    .build());
        }
        return result;
    }
}
