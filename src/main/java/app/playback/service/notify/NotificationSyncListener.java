/*
 * Shows a sync's progress in one notification. onStart puts the service in the foreground with an
 * indeterminate bar, and each started item reposts it with a determinate count. Completion or
 * error replaces it with a final message and leaves the foreground while keeping that message
 * visible. The progress counters are instance fields, so one instance follows one sync at a time,
 * and onStart must run first to set the total.
 */
package app.playback.service.notify;

import android.app.NotificationManager;
import android.content.Context;

import app.provider2.SyncNotificationFactory;
import media.marker.SourceMarker;
import app.model.feature.Item;
import app.playback.service.PlaybackService;
import androidx.core.app.NotificationCompat;
import io.calvaza.museeairespace.R;

public class NotificationSyncListener implements SyncListener {
    /**
     * The total number of items, taken from onStart and used as the bar's maximum.
     */
    public int progressMax;
    /**
     * The number of items started so far; onStart resets it to zero.
     */
    public int progressCount;
    /**
     * Every post uses this id, so each one replaces the previous notification instead of adding a
     * new one.
     */
    public final int notificationId;
    public final SourceMarker notificationProvider;

    public NotificationSyncListener(int notificationId, SourceMarker notificationProvider) {
        this.notificationId = notificationId;
        this.notificationProvider = notificationProvider;
    }

    @Override
    public void onStart(PlaybackService service, boolean isTourSet, String itemId, int numberOfItems) {
        // The provider must be a SyncNotificationFactory for this cast to succeed.
        NotificationCompat.Builder notification = ((SyncNotificationFactory) notificationProvider).buildSyncNotification(isTourSet, itemId);
        // The bar stays indeterminate until the first item starts and supplies a real count.
        notification.setProgress(0, 0, true);
        // Promoting the service to the foreground with this notification keeps it running while
        // the sync proceeds.
        service.startForeground(notificationId, notification.build());
        progressMax = numberOfItems;
        progressCount = 0;
    }

    @Override
    public void onItemStarted(PlaybackService service, boolean isTourSet, String itemId, Item item) {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is raised before the notification is built, so the first item shows 1 of N.
        // With four items, the third call shows 3/4.
        progressCount++;
        NotificationCompat.Builder notification = ((SyncNotificationFactory) notificationProvider).buildSyncNotification(isTourSet, itemId);
        notification.setProgress(progressMax, progressCount, false);
        nm.notify(notificationId, notification.build());
    }

    @Override
    public void onComplete(PlaybackService service, boolean isTourSet, String itemId) {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        SyncNotificationFactory factory = (SyncNotificationFactory) notificationProvider;
        // A fresh builder is used rather than the factory's, so the final message carries no
        // progress bar.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(factory.context, factory.channelId);
        notification.setShowWhen(false);
        notification.setSmallIcon(R.drawable.ic_launcher);
        notification.setContentTitle(factory.context.getString(R.string.app_name));
        notification.setContentText(factory.context.getString(R.string.sync_complete));
        nm.notify(notificationId, notification.build());
        // Passing false leaves the completion notification on screen after the service leaves the
        // foreground.
        service.stopForeground(false);
    }

    @Override
    public void onError(PlaybackService service, boolean isTourSet, String itemId, Throwable error) {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        SyncNotificationFactory factory = (SyncNotificationFactory) notificationProvider;
        NotificationCompat.Builder notification = new NotificationCompat.Builder(factory.context, factory.channelId);
        notification.setShowWhen(false);
        notification.setSmallIcon(R.drawable.ic_launcher);
        notification.setContentTitle(factory.context.getString(R.string.sync_error_title));
        // The message is a fixed string, and the throwable's details are not shown.
        notification.setContentText(factory.context.getString(R.string.sync_error));
        nm.notify(notificationId, notification.build());
        // As on completion, the error notification stays visible after leaving the foreground.
        service.stopForeground(false);
    }
}
