package app.poi.detail;

import e.a.b.t.callback.Listener;
import app.net.rx.NoOpSubscription;
import app.core.client.mvp.view.access.AccessView;
import app.network.PoiPermissionChecker;

import rx.Subscription;

/**
 * State shared by the detail subscribers: the view, the share permission, the bookmark repository
 * and the shown item's id.
 */
public class DetailContext {
    /**
     * Starts as a NoOpSubscription rather than null.
     */
    public Subscription transformer = new NoOpSubscription();
    public final AccessView activity;
    public final PoiPermissionChecker settings;
    /**
     * DetailSaveAction casts this to BookmarkRepository, so it must be one.
     */
    public final Listener poi;
    public final String poiId;

    public DetailContext(AccessView activity, PoiPermissionChecker settings, Listener poi, String poiId) {
        this.activity = activity;
        this.settings = settings;
        this.poi = poi;
        this.poiId = poiId;
    }
}
