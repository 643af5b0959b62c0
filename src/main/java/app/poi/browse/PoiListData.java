/*
 * Holds what the POI detail screen's reactive steps share: the view, router, repositories,
 * permission checker, unit reference, POI id, a string converter, the session store for visited
 * POIs, a config key and feature settings. PoiDetailBinder reads these fields. The nested
 * DetailBundle carries one combined emission (flag, article, related POIs) from
 * DetailBundleFactory to that binder.
 */
package app.poi.browse;

import app.asset2.SettingsHolder;
import app.session.SessionHolder;
import app.model3.Article;
import app.model.relation.Relationship;
import app.model.unit.UnitRef;
import e.a.b.t.callback.Callback;
import app.net.api.model.ModelEncoder;
import app.net.api.event.EventListener;
import app.net.rx.NoOpSubscription;
import app.net.listener.Subscriber;
import app.network.PoiPermissionChecker;
import app.functional.Converter;

import rx.Subscription;

import java.util.List;

public class PoiListData {
    /**
     * Starts as a NoOpSubscription, so it holds a non-null value before a real subscription is
     * assigned.
     */
    public Subscription subscription = new NoOpSubscription();
    public final Subscriber view;
    public final Callback router;
    public final ModelEncoder repository;
    public final EventListener mapRepository;
    public final PoiPermissionChecker settings;
    public final UnitRef unitType;
    public final String poiId;
    public final Converter<String, String> converter;
    public final SessionHolder visitedStore;
    public final String configKey;
    public final SettingsHolder featureFlags;

    public PoiListData(Subscriber view, Callback router, ModelEncoder repository, EventListener mapRepository, PoiPermissionChecker settings, UnitRef unitType, String poiCode, Converter<String, String> converter, SessionHolder visitedStore, String configKey, SettingsHolder featureFlags) {
        this.view = view;
        this.repository = repository;
        this.router = router;
        this.mapRepository = mapRepository;
        this.settings = settings;
        this.unitType = unitType;
        // The poiCode argument is stored as poiId; PoiDetailBinder appends it to the visited list.
        this.poiId = poiCode;
        this.converter = converter;
        this.visitedStore = visitedStore;
        this.configKey = configKey;
        this.featureFlags = featureFlags;
    }

    public static class DetailBundle {
        public final Boolean flagged;
        public final Article detail;
        public final List<Relationship> pois;

        public DetailBundle(Boolean flagged, Article detail, List<Relationship> pois) {
            this.flagged = flagged;
            this.detail = detail;
            this.pois = pois;
        }
    }
}
