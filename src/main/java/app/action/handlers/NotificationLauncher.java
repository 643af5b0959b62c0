/*
 * Handles LAUNCH_NOTIFICATION by converting the argument map into a Notification, storing it
 * through a NotificationInsertQuery and launching the screen that matches the stored
 * notification's type. Control runs through the converter, the filter, the insert query, the
 * intent converter and then the launcher. A null conversion, a rejected filter, an empty query
 * result or a null Intent each end the call without starting anything. The ids and payload put on
 * the Intent come from the row the query returns, not from the original extras.
 */
package app.action.handlers;

import android.content.Intent;
import android.database.Cursor;

import app.bridge.constants.ActionType;
import app.content.model.Notification;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.functional.Predicate;
import app.host.ActivityLauncher;
import app.notification.intent.IntentExtras;
import app.view.compat.AppUtils;
import app.calvaza.engine.android.storage.NotificationInsertQuery;
import app.calvaza.engine.android.storage.NotificationStorage;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import rules.marker.FilterMarker;

import java.util.List;
import java.util.Map;

/**
 * Starts the next activity for the notification.
 */
public class NotificationLauncher extends NoOpActionListener {

    public final ActivityLauncher launcher;
    public final IntentExtras intentBuilder;

    /**
     * Must be a NotificationStorage, because onAction reads its session and cursorConverter.
     */
    public final FilterMarker tourRepository;
    public final Converter<Map<String, String>, Notification> notificationConverter;
    public final Converter<NotificationType, Intent> intentConverter;
    public final Predicate<Notification> notificationFilter;

    public NotificationLauncher(ActivityLauncher launcher, IntentExtras intentBuilder,
                                FilterMarker tourRepository,
                                Converter<Map<String, String>, Notification> notificationConverter,
                                Converter<NotificationType, Intent> intentConverter,
                                Predicate<Notification> notificationFilter) {
        this.launcher = launcher;
        this.intentBuilder = intentBuilder;

        this.tourRepository = tourRepository;
        this.notificationConverter = notificationConverter;
        this.intentConverter = intentConverter;
        this.notificationFilter = notificationFilter;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> extras) {
        if (action == ActionType.LAUNCH_NOTIFICATION) {
            Notification notification = notificationConverter.convert(extras);
            if (notification != null && notificationFilter.test(notification)) {
                // These casts tie the handler to NotificationStorage and to a Session that is a
                // QueryExecutor; other implementations throw ClassCastException.
                NotificationStorage storage = (NotificationStorage) tourRepository;
                Session session = storage.session;
                NotificationInsertQuery query = new NotificationInsertQuery(storage, notification);
                Converter<Cursor, List<Notification>> cursorConverter = storage.cursorConverter;
                // The query hands back a list mapped by the storage's cursor converter, and only
                // its first element is used.
                List<Notification> notifications = ((QueryExecutor) session).query(query, cursorConverter);
                Notification savedNotification = null;
                if (AppUtils.hasItems(notifications)) {
                    savedNotification = notifications.get(0);
                }
                if (savedNotification == null) {
                    return;
                }
                // The notification type alone picks the target screen; a type that the converter
                // maps to null launches nothing.
                Intent intent = intentConverter.convert(savedNotification.getType());
                if (intent != null) {
                    // Tour id, notification id, context and params all go onto the Intent before
                    // it starts.
                    intentBuilder.putTourId(intent, savedNotification.getTourId());
                    intentBuilder.putNotificationId(intent, savedNotification.getId());
                    intentBuilder.putNotificationContext(intent, savedNotification.getContext());
                    intentBuilder.putNotificationParams(intent, savedNotification.getParams());
                    launcher.startActivity(intent);
                }
            }
        }
    }
}
