package app.map.tiles.overlay;

import e.a.a.map.subscription.NoOpSubscription;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

import rx.Subscription;

/** A map pin in the marker overlay; iconSubscription is the load of its icons. */
public class MarkerItem extends OverlayItem {

    public Subscription iconSubscription = new NoOpSubscription();

    public MarkerItem(String id, String title, String snippet, GeoPoint point) {
        super(id, title, snippet, point);
    }
}
