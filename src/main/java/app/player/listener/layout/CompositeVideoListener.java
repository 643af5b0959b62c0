/*
 * Fans out video size and first-frame callbacks to several listeners, calling each in the order
 * they were passed.
 */
package app.player.listener.layout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Arrays;
import java.util.List;

public class CompositeVideoListener implements Player.Listener {

    /**
     * A fixed-size list backed by the constructor's array; a listener passed twice is called
     * twice, and a null entry throws when an event is dispatched.
     */
    public final List<Player.Listener> listeners;

    public CompositeVideoListener(Player.Listener... listeners) {
        this.listeners = Arrays.asList(listeners);
    }

    /**
     * Only this callback and onRenderedFirstFrame are forwarded; other events reach none of the
     * wrapped listeners.
     */
    @Override
    public void onVideoSizeChanged(VideoSize size) {
        for (Player.Listener listener : listeners) {
            listener.onVideoSizeChanged(size);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        for (Player.Listener listener : listeners) {
            listener.onRenderedFirstFrame();
        }
    }
}
