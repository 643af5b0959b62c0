package app.map.tiles.overlay.items;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import org.osmdroid.api.IMapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.ItemizedOverlay;
import org.osmdroid.views.overlay.OverlayItem;

import java.util.Collections;
import java.util.List;

/**
 * Item overlay over a list the owner fills (refresh() after changes); the focused items draw in
 * their focused state and taps go to the tap listener.
 */
public abstract class ItemOverlay<T extends OverlayItem> extends ItemizedOverlay<T> {

    /** Receives the tapped item; true when the tap is handled. */
    public interface TapListener<T> {
        boolean handleMarkerTap(T item);
    }

    public final List<T> items;
    public final TapListener<T> listener;
    public List<T> focusedItems = Collections.emptyList();

    public ItemOverlay(Drawable defaultMarker, List<T> items, TapListener<T> listener) {
        super(defaultMarker);
        this.items = items;
        this.listener = listener;
        populate();
    }

    /** A null list clears the focus. */
    public void setFocusedItems(List<T> focusedItems) {
        this.focusedItems = focusedItems == null ? Collections.<T>emptyList() : focusedItems;
    }

    public void refresh() {
        populate();
    }

    @Override
    protected T createItem(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    protected boolean onTap(int index) {
        return listener.handleMarkerTap(getItem(index));
    }

    @Override
    protected boolean onDrawItem(Canvas canvas, T item, Point curScreenCoords, Projection projection) {
        // The base class draws its one focus item with ITEM_STATE_FOCUSED_MASK; each item of
        // focusedItems takes that place while it is drawn.
        setFocus(focusedItems.contains(item) ? item : null);
        return super.onDrawItem(canvas, item, curScreenCoords, projection);
    }

    @Override
    public boolean onSnapToItem(int x, int y, Point snapPoint, IMapView mapView) {
        return false;
    }
}
