/*
 * Re-exports the PlayerView styleable array and two attribute indexes from the generated R class.
 */
package mobile.sdk.res;

import io.calvaza.museeairespace.R;

/** Styleable of PlayerView (res/values/attrs.xml). */
public final class StyleableIds {
    public static final int[] PlayerView = R.styleable.PlayerView;
    /**
     * Index into the PlayerView array, used when reading the attribute from a TypedArray.
     */
    public static final int PlayerView_playerLayout = R.styleable.PlayerView_playerLayout;
    public static final int PlayerView_playerService = R.styleable.PlayerView_playerService;
}
