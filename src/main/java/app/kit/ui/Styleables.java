package app.kit.ui;

import io.calvaza.museeairespace.R;

/** Styleables of the image, grid and action views (res/values/attrs.xml). */
public final class Styleables {
    public static final int[] UrlImageView = R.styleable.UrlImageView;
    public static final int[] FixedRatioUrlImageView = R.styleable.FixedRatioUrlImageView;
    public static final int[] CalvazaGridView = R.styleable.CalvazaGridView;
    public static final int[] UiActionView = R.styleable.UiActionView;
}
