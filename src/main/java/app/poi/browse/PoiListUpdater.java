/*
 * Applies a loaded POI list to the list screen. It hides the progress view, replaces the
 * activity's bookmarks with the list, hands the list to the recycler view, and only then refreshes
 * the empty view, so that refresh sees the new bookmarks.
 */
package app.poi.browse;

import android.view.View;

import io.calvaza.app.activities.PoiListActivity;

import java.util.List;

public class PoiListUpdater implements rx.functions.Action1 {
    public final PoiListState listState;

    public PoiListUpdater(PoiListState listState) {

        this.listState = listState;
    }

    @Override
    public void call(Object o) {
        List pois = (List) o;
        PoiListActivity activity = (PoiListActivity) listState.view;
        activity.progressView.setVisibility(View.GONE);
        activity.bookmarks.clear();
        activity.bookmarks.addAll(pois);
        activity.recyclerView.setItems(pois);
        activity.updateEmptyView();
    }
}
