package lib.core.app;

import io.calvaza.museeairespace.R;

/** Styleables of UiView and ProgressIndicatorView (res/values/attrs.xml). */
public final class Styleables {
    public static final int[] UiView = R.styleable.UiView;
    public static final int[] ProgressIndicatorView = R.styleable.ProgressIndicatorView;
}
