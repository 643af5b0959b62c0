package app.video;

import io.calvaza.museeairespace.R;

/** Default layout of the video controls. */
public final class Layouts {
    public static final int view_controls_default = R.layout.view_controls_default;
}
