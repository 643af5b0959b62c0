/*
 * Holds the map screen's state: view, repository, router, unit, style, a filter key, a
 * selected-POI store, the id of the map being shown, and two subscriptions that start as no-ops.
 * findMatchingPoi searches a list of MapSpec values for one with a layer whose source title equals
 * a given name. PoiMapMarkersUpdater uses it to pick the map to display and records that map's
 * source name in selectedId.
 */
package app.poi.browse;

import app.model.map.MapSpec;
import app.model.map.Region2;
import app.model.unit.UnitRef;
import e.a.b.t.config.PageResult;
import e.a.b.t.callback.Callback;
import app.net.api.model.ModelSource;
import app.net.rx.NoOpSubscription;
import app.net.listener.Transformer;
import app.poi.SelectedPoiStore;

import rx.Subscription;

import java.util.List;

public class PoiMapController {
    public boolean initialPoiShown;
    /**
     * Set by PoiMapMarkersUpdater to the displayed map's source name.
     */
    public String selectedId;
    public Subscription markersSubscription = new NoOpSubscription();
    public Subscription headerSubscription = new NoOpSubscription();
    public final Transformer view;
    public final ModelSource repository;
    public final Callback router;
    public final UnitRef unitType;
    public final PageResult mapStyle;
    public final String filterKey;
    public final SelectedPoiStore featureFlags;

    public PoiMapController(Transformer view, ModelSource repository, Callback router, UnitRef unitType, PageResult mapStyle, String filterKey, SelectedPoiStore featureFlags) {
        this.view = view;
        this.repository = repository;
        this.router = router;
        this.unitType = unitType;
        this.mapStyle = mapStyle;
        this.filterKey = filterKey;
        this.featureFlags = featureFlags;
    }

    // returns the first map having a layer whose source is named as given
    public static MapSpec findMatchingPoi(PoiMapController controller, List specs, String named) {
        // A null name matches nothing. Maps are scanned in list order and layers in order, so the
        // first map with any matching layer wins; no match returns null.
        if (named != null) {
            for (MapSpec spec : (List<MapSpec>) specs) {
                for (Region2 layer : spec.layers) {
                    if (named.equals(layer.source.title)) {
                        return spec;
                    }
                }
            }
        }

        return null;
    }
}
