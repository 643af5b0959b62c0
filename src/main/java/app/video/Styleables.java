/*
 * Exposes the generated styleable array and its controlsLayout index for reading ExtendedVideoView
 * attributes.
 */
package app.video;

import io.calvaza.museeairespace.R;

/** Styleable of the video controls (res/values/attrs.xml). */
public final class Styleables {
    public static final int[] ExtendedVideoView = R.styleable.ExtendedVideoView;
    public static final int ExtendedVideoView_controlsLayout = R.styleable.ExtendedVideoView_controlsLayout;
}
