/*
 * Gathers the generated attribute arrays of six layout and media views under one class, for
 * reading their XML attributes.
 */
package app.main.ui;

import io.calvaza.museeairespace.R;

/** Styleables of the styled layouts and the media views (res/values/attrs.xml). */
public final class Styleables {
    /**
     * Each field refers to the generated array itself, not a copy.
     */
    public static final int[] UiFrameLayout = R.styleable.UiFrameLayout;
    public static final int[] UiLinearLayout = R.styleable.UiLinearLayout;
    public static final int[] UiRelativeLayout = R.styleable.UiRelativeLayout;
    public static final int[] UiScrollView = R.styleable.UiScrollView;
    public static final int[] UiPlayerView = R.styleable.UiPlayerView;
    public static final int[] UiMediaSeekBar = R.styleable.UiMediaSeekBar;
}
