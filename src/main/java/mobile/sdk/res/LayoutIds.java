package mobile.sdk.res;

import io.calvaza.museeairespace.R;

/** Default layout of PlayerView. */
public final class LayoutIds {
    public static final int view_player_default = R.layout.view_player_default;
}
