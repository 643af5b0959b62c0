/*
 * Shared state for the POI list screen's subscribers: the view, repositories, router, map flag and
 * style, and unit reference. BottomBarAnimator, ListHeaderBinder and PoiListUpdater each cast the
 * view to PoiListActivity.
 */
package app.poi.browse;

import app.model.unit.UnitRef;
import e.a.b.t.config.PageResult;
import e.a.b.t.callback.Callback;
import app.net.api.model.ModelEncoder;
import app.net.api.model.ModelSource;
import app.net.rx.NoOpSubscription;
import app.net.listener.Producer;

import rx.Subscription;

public class PoiListState {
    /**
     * Both subscriptions start as no-op placeholders, so they are non-null before real
     * subscriptions are assigned.
     */
    public Subscription poisSubject = new NoOpSubscription();
    public Subscription mapSubject = new NoOpSubscription();
    public final Producer view;
    public final ModelSource repository;
    public final ModelEncoder mapRepository;
    public final Callback router;
    public final boolean useMap;
    public final PageResult mapStyle;
    public final UnitRef unit;

    public PoiListState(Producer view, ModelSource repository, ModelEncoder mapRepository, Callback router, boolean useMap, PageResult mapStyle, UnitRef unitType) {
        this.view = view;
        this.repository = repository;
        this.mapRepository = mapRepository;
        this.router = router;
        this.useMap = useMap;
        this.mapStyle = mapStyle;
        this.unit = unitType;
    }
}
