package app.base.ui;

import io.calvaza.museeairespace.R;

/** Styleables of the text views and the search filter list (res/values/attrs.xml). */
public final class Styleable {
    public static final int[] UiTextView = R.styleable.UiTextView;
    public static final int[] UiEditText = R.styleable.UiEditText;
    public static final int[] CollapsibleTextView = R.styleable.CollapsibleTextView;
    public static final int[] ShowMoreButton = R.styleable.ShowMoreButton;
    public static final int[] SearchFilterRecyclerView = R.styleable.SearchFilterRecyclerView;
}
