package app.audio.listener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.R;
import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import player.model.TrackData;

/**
 * Sets the loaded art image as the large icon of the player notification, as long as it still belongs to the current track.
 *
 * Below Android 8.1 the bitmap is scaled down to the maximum large icon size of the notification.
 */
public class NotificationArtTarget implements Target {

    public final NotificationPlayerListener notificationListener;
    public final TrackData track;

    public NotificationArtTarget(NotificationPlayerListener notificationListener, TrackData track) {
        this.notificationListener = notificationListener;
        this.track = track;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The match uses the listener's current track at delivery time. Art that arrives after a
        // switch to another album is dropped.
        if (notificationListener.currentTrack != null && track.album.equals(notificationListener.currentTrack.album)) { // Check if the loaded art is for the playing album.
            NotificationCompat.Builder builder = notificationListener.builder;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {

                Resources resources = builder.mContext.getResources();
                int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);

                // Scale the bitmap only when the width/height is larger than the recommended bitmap size.
                if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
                    // The aspect ratio is kept. Example: with maxima 256x256, a 1024x512 bitmap
                    // gets min(0.25, 0.5) = 0.25 and becomes 256x128. Math.max(1, ...) avoids
                    // division by zero.
                    double ratio = Math.min((double) maxWidth / Math.max(1, bitmap.getWidth()), (double) maxHeight / Math.max(1, bitmap.getHeight()));
                    int width = (int) Math.ceil(ratio * bitmap.getWidth());
                    int height = (int) Math.ceil(ratio * bitmap.getHeight());
                    // Filtering is on, for smoother downscaling.
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }

            }

            // The art is written to the shared builder, so later pause and resume updates keep
            // showing it.
            builder.setLargeIcon(bitmap);

            notificationListener.updateNotification();
        }
    }

    /**
     * On failure the notification keeps running without art.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // No op
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // No op
    }

}
