package app.player.listener.layout;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import d.b.a.a.r;

public class ResizeModeListener implements r.c_2 {

    public final AspectRatioFrameLayout aspectRatioLayout;

    public ResizeModeListener(FrameLayout content, AspectRatioFrameLayout aspectRatioLayout) {
        this.aspectRatioLayout = aspectRatioLayout;
    }

    @Override public void b() {

    }

    /**
     * A square video, where height equals width, takes the else branch.
     */
    @Override
    public void a(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
        // portrait video: fixed width, otherwise fixed height
        if (height > width) {
            aspectRatioLayout.setResizeMode(1);
        } else {
            aspectRatioLayout.setResizeMode(2);
        }
    }

    @Override
    public void c() {

    }
}
