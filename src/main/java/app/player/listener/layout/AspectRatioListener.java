/*
 * Keeps an AspectRatioFrameLayout matched to the video's display shape by recomputing its aspect
 * ratio whenever the video size changes.
 */
package app.player.listener.layout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

public class AspectRatioListener implements Player.Listener {

    public final AspectRatioFrameLayout aspectRatioLayout;

    public AspectRatioListener(AspectRatioFrameLayout aspectRatioLayout) {
        this.aspectRatioLayout = aspectRatioLayout;
    }

    @Override public void onRenderedFirstFrame() {

    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
         // Width is scaled by the pixel ratio before dividing, e.g. 1440x1080 with ratio 1.333
         // gives about 1.78; a height of 0 falls back to 1 instead of dividing by zero.
         aspectRatioLayout.setAspectRatio(size.height == 0 ? 1 : (size.width * size.pixelWidthHeightRatio) / size.height);
    }
}
