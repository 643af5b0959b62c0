/*
 * Keeps one notification in step with the player service, mutating a single shared builder across
 * calls. When a track starts, it records currentTrack, fills in title and artist, adds the actions
 * and puts the service in the foreground with the notification. It also loads the art through
 * Picasso into a NotificationArtTarget, which later calls updateNotification. Pause and resume
 * refill the builder and re-post under the same id. Stop removes the foreground state.
 */
package app.audio.listener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;

import app.audio.player.AudioPlayerService;

import app.view.compat.AppUtils;

import io.calvaza.museeairespace.R;

import player.model.TrackData;

/**
 * Cares about creating and updating a persistent notification for the state of the player.
 *
 * The audio notification uses the following predefined actions to hook into the audio player state: <ul>
 *     <li>play</li>
 *     <li>pause</li>
 *     <li>stop</li>
 * </ul>
 */
public class NotificationPlayerListener extends NoOpPlayerListener {

    public final int smallIcon;
    public final int notificationId;
    public final NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public TrackData currentTrack;
    // Picasso holds its targets weakly; this keeps the pending art target alive until it is called
    public NotificationArtTarget artTarget;


    public NotificationPlayerListener(Context context, int smallIcon, int notificationId, String channelName, String description) {
        this.smallIcon = smallIcon;
        this.notificationId = notificationId;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8.0 a notification needs a channel; low importance shows it without sound,
        // and private visibility hides its details on a locked screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When a value has no text, a fixed id or name is used instead.
            String audioPlayerChannelId = AppUtils.hasText(channelName) ? channelName : "AudioPlayerChannelId";
            String audioPlayerChannelName = AppUtils.hasText(description) ? description : "AudioPlayerChannelName";

            NotificationChannel channel = new NotificationChannel(audioPlayerChannelId, audioPlayerChannelName, NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, audioPlayerChannelId);
        } else {
            // Below 8.0 there are no channels, so the builder gets no channel id.
            builder = new NotificationCompat.Builder(context, null);
        }
    }

    @Override
    public void onTrackPaused(AudioPlayerService player, TrackData track) {
        builder = updateBuilder(track);
        addActions(player);
        updateNotification();
    }

    @Override
    public void onTrackStarted(AudioPlayerService player, TrackData track) {
        currentTrack = track;

        // updated is the builder itself, or null when the track is null; in that case nothing is
        // shown and the service is not made foreground.
        NotificationCompat.Builder updated = updateBuilder(track);

        if (updated != null) {
            addActions(player);
            // Show the notification and keep the service in the foreground
            player.startForeground(notificationId, builder.build());

            // The art is fetched from the track's dataUri at 172 dp square, cropped to fill and
            // never scaled up. Because the target compares albums with currentTrack on arrival,
            // art for a replaced album is dropped.
            Picasso.get()
                    .load(track.dataUri)
                    .resize(AppUtils.dpToPx(172), AppUtils.dpToPx(172))
                    .centerCrop()
                    .onlyScaleDown()
                    .into(artTarget = new NotificationArtTarget(this, track));

        }
    }

    @Override
    public void onTrackResumed(AudioPlayerService player, TrackData track) {
        builder = updateBuilder(track);
        addActions(player);
        updateNotification();
    }

    @Override
    public void onTrackStopped(AudioPlayerService player, TrackData track) {
        // Passing true also removes the notification posted by startForeground.
        player.stopForeground(true);
    }

    /**
     * Fills the shared builder in place and returns it, or returns null without touching it when
     * the track is null.
     */
    public final NotificationCompat.Builder updateBuilder(TrackData track) {
        NotificationCompat.Builder result;
        if (track == null) {
            result = null;
        } else {
            // Update the notification with the overall track details
            builder.setSmallIcon(smallIcon);
            builder.setShowWhen(false);
            builder.setContentTitle(track.title);
            builder.setContentText(track.artist);
            result = builder;
        }
        return result;
    }

    public final void addActions(AudioPlayerService player) {
        // Drop the actions of the previous state
        builder.mActions.clear();
        // The service calls listeners before changing playback, so the action reflects the coming
        // state. For example, on pause isPlaying is still true, so a resume action is shown; on
        // resume or start it is false, so a pause action is shown.
        if (player.isPlaying()) {
            builder.mActions.add(new NotificationCompat.Action(R.drawable.ic_notification_play, "play", PendingIntent.getService(
                player, 0, new Intent(player, player.getClass()).setAction(AudioPlayerService.ACTION_RESUME), 0
            )));
        } else {
            builder.mActions.add(new NotificationCompat.Action(R.drawable.ic_notification_pause, "pause", PendingIntent.getService(
                player, 0, new Intent(player, player.getClass()).setAction(AudioPlayerService.ACTION_PAUSE), 0
            )));
        }
        // All three PendingIntents use request code 0; they stay distinct because their intents
        // differ in action.
        builder.mActions.add(new NotificationCompat.Action(R.drawable.ic_notification_stop, "stop", PendingIntent.getService(
            player, 0, new Intent(player, player.getClass()).setAction(AudioPlayerService.ACTION_STOP), 0
        )));
    }

    public final void updateNotification() {
        // Reusing notificationId replaces the notification posted by startForeground instead of
        // adding a second one.
        notificationManager.notify(notificationId, builder.build());
    }

}
