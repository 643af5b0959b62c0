package app.core.kit;

import io.calvaza.museeairespace.R;

/** Styleables of the POI recycler views (res/values/attrs.xml). */
public final class Styleables {
    public static final int[] RelatedPoiRecyclerView = R.styleable.RelatedPoiRecyclerView;
    public static final int[] SearchResultPoiRecyclerView = R.styleable.SearchResultPoiRecyclerView;
}
