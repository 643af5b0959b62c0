/*
 * On Android O and later, the constructor creates the low-importance "Synchronisation" channel,
 * then builds ongoing notifications on that channel. The title is the app name, or the title of
 * itemId's node when isTourSet is false, read by blocking on the repository.
 */
package app.provider2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import data.repo.MetadataRepository;
import io.calvaza.museeairespace.R;
import media.marker.SourceMarker;

/** Builds the ongoing notification of a content sync, titled with the synced tour's title. */
public class SyncNotificationFactory implements SourceMarker {
    public final Context context;
    public final MetadataRepository metadataRepository;
    public final String channelId = "Synchronisation";

    public SyncNotificationFactory(Context context, MetadataRepository metadataRepository) {
        this.context = context;
        this.metadataRepository = metadataRepository;
        // Notification channels exist only from API 26; creating a channel with an existing id
        // again does not change its importance, so building this factory more than once is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    public NotificationCompat.Builder buildSyncNotification(boolean isTourSet, String itemId) {
        String title = context.getString(R.string.app_name);
        if (!isTourSet) {
            try {
                // toBlocking().value() holds the calling thread until the node lookup ends; a
                // failed lookup surfaces as a RuntimeException, which is caught below.
                title = metadataRepository.getNode(itemId).toBlocking().value().title;
            } catch (RuntimeException e) {
                // an id without a node keeps the app name
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(title);
        builder.setOngoing(true);
        return builder;
    }
}
