/*
 * Video player that keeps a fixed height, takes its width from the video's aspect ratio, and moves
 * each accepted track to 3000 ms.
 */
package video.player;

import android.content.Context;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import com.google.android.exoplayer2.Player;

import app.player.listener.layout.AspectRatioListener;
import app.player.listener.layout.CompositeVideoListener;
import app.player.listener.layout.ResizeModeListener;
import video.track.TrackInfo;

/**
 * Resizes the video with a fixed height and always starts a newly set track at 3000 ms.
 */

public class FixedRatioVideoView extends VideoPlayerView {

    public FixedRatioVideoView(Context context) {
        super(context, null, 0);

        // Both layout listeners are handed to the player as one composite listener.
        player.addListener(new CompositeVideoListener(new Player.Listener[]{
                new AspectRatioListener(aspectLayout),
                new ResizeModeListener(this, aspectLayout)}));
        aspectLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
    }

    @Override
    public boolean setCurrentTrack(TrackInfo track) {
        if (super.setCurrentTrack(track)) {
            // Runs on every accepted call, including those from surface creation and attach, so
            // each of them puts the position back at 3000 ms.
            player.seekTo(3000L);
            return true;
        } else {
            return false;
        }
    }
}
