package app.map.tiles.overlay.items;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import org.osmdroid.views.overlay.OverlayItem;

import java.util.List;

/** The map's pin overlay; items without a loaded icon draw nothing (transparent default marker). */
public class MarkerItemOverlay<T extends OverlayItem> extends ItemOverlay<T> {

    public MarkerItemOverlay(List<T> items, TapListener<T> listener, Context context) {
        super(new ColorDrawable(0), items, listener);
    }
}
