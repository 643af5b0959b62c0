/*
 * Chooses how an AspectRatioFrameLayout fits the video on each size change: portrait video keeps
 * its width fixed and every other shape keeps its height fixed.
 */
package app.player.listener.layout;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

public class ResizeModeListener implements Player.Listener {

    public final AspectRatioFrameLayout aspectRatioLayout;

    public ResizeModeListener(FrameLayout content, AspectRatioFrameLayout aspectRatioLayout) {
        this.aspectRatioLayout = aspectRatioLayout;
    }

    @Override public void onRenderedFirstFrame() {

    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        // portrait video: fixed width, otherwise fixed height
        if (size.height > size.width) {
            // Reached only when height strictly exceeds width, e.g. 1080x1920.
            aspectRatioLayout.setResizeMode(1);
        } else {
            // Landscape and square video both land here, e.g. 1920x1080 or 1080x1080.
            aspectRatioLayout.setResizeMode(2);
        }
    }
}
