package app.player.listener.layout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import d.b.a.a.r;

public class AspectRatioListener implements r.c_2 {

    public final AspectRatioFrameLayout aspectRatioLayout;

    public AspectRatioListener(AspectRatioFrameLayout aspectRatioLayout) {
        this.aspectRatioLayout = aspectRatioLayout;
    }

    @Override public void b() {

    }

    @Override
    public void a(int width, int height, int rotationDegrees, float ratio) {
         // The ratio is width times the pixel ratio over height. For example, 720x576 with ratio
         // 1.4222 gives about 1.778. A zero height uses 1, which avoids an infinite or NaN ratio.
         aspectRatioLayout.setAspectRatio(height == 0 ? 1 : (width * ratio) / height);
    }

    @Override
    public void c() {

    }
}
