/*
 * State shared by the detail menu subscribers: the view, a permission checker whose isShareable
 * gates the share option, the bookmark source used by DetailSaveAction, the POI id, and a
 * subscription that starts as a no-op.
 */
package app.poi.detail;

import e.a.b.t.callback.Listener;
import app.net.rx.NoOpSubscription;
import app.net.listener.ui.Viewer;
import app.network.PoiPermissionChecker;

import rx.Subscription;

public class DetailContext {
    public Subscription subscription = new NoOpSubscription();
    public final Viewer view;
    public final PoiPermissionChecker settings;
    public final Listener bookmarkSource;
    public final String poiId;

    public DetailContext(Viewer activity, PoiPermissionChecker settings, Listener poi, String poiId) {
        this.view = activity;
        this.settings = settings;
        this.bookmarkSource = poi;
        this.poiId = poiId;
    }
}
