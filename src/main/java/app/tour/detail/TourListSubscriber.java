/*
 * Shows each emitted tour list. The entities go into the activity's tours list, converted items go
 * to the grid, and then the list is tracked.
 */
package app.tour.detail;

import app.view.compat.AppUtils;

import io.calvaza.app.activities.TourListActivity;

import rx.functions.Action1;

import java.util.List;

public class TourListSubscriber implements Action1<List> {

    public final TourListPresenter presenter;

    public TourListSubscriber(TourListPresenter presenter) {this.presenter = presenter;}

    @Override
    public void call(List entities) {
        TourListActivity view = (TourListActivity) presenter.view;
        // Cleared before addAll, so a repeated emission replaces the tours rather than appending
        // to them.
        view.tours.clear();
        view.tours.addAll(entities);
        view.gridView.setItems(AppUtils.transform(entities, view.itemConverter));
        view.trackTourList();
    }
}
