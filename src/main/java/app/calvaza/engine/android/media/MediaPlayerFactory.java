/*
 * Creates a MediaPlayer for the default_sound raw resource from the stored context each time get
 * is called.
 */
package app.calvaza.engine.android.media;

import android.content.Context;
import android.media.MediaPlayer;

import app.calvaza.engine.ResourceIds;
import app.functional.Supplier;

public class MediaPlayerFactory implements Supplier<MediaPlayer> {

    public final Context context;

    public MediaPlayerFactory(final Context context) {
        this.context = context;
    }

    @Override
    public MediaPlayer get() {
        // MediaPlayer.create returns an already prepared player, or null when creation fails, so
        // callers must check for null and release each player they get.
        return MediaPlayer.create(context, ResourceIds.default_sound);
    }
}
