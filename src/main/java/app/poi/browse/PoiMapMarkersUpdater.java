/*
 * Reacts to a loaded list of maps: fills and shows the map selector when there is more than one
 * map, then picks the map to display, records its source name on the controller and shows it.
 */
package app.poi.browse;

import android.view.View;

import app.model.map.MapSpec;
import app.util2.AppUtils;
import app.spinner.SpinnerAdapter;

import io.calvaza.app.activities.PoiMapActivity;

import java.util.List;

public class PoiMapMarkersUpdater implements rx.functions.Action1 {
    public final PoiMapController controller;

    public PoiMapMarkersUpdater(PoiMapController controller) {

        this.controller = controller;
    }

    @Override
    public void call(Object o) {
        List specs = (List) o;
        // With zero or one map, the selector keeps its current visibility and items.
        if (specs.size() > 1) {
            PoiMapActivity activity = (PoiMapActivity) controller.view;
            activity.mapSelector.setVisibility(View.VISIBLE);
            SpinnerAdapter adapter = activity.mapSelector.adapter;
            adapter.items.clear();
            adapter.items.addAll(specs);
            adapter.notifyDataSetChanged();
        }
        MapSpec selectedMap;
        // A selected POI id from the store takes priority over the filter key. If the chosen name
        // matches no layer's source title, the first map is used; an empty list shows nothing and
        // leaves selectedId unchanged.
        if (controller.featureFlags.getSelectedPoiId() != null) {
            selectedMap = PoiMapController.findMatchingPoi(controller, specs, controller.featureFlags.getSelectedPoiId());
        } else {
            selectedMap = PoiMapController.findMatchingPoi(controller, specs, controller.filterKey);
        }
        if (selectedMap == null) {
            selectedMap = (MapSpec) AppUtils.firstOrNull(specs);
        }
        if (selectedMap != null) {
            controller.selectedId = selectedMap.source.name;
            ((PoiMapActivity) controller.view).showMapSelection(selectedMap);
        }
    }
}
