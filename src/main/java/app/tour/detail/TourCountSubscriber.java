/*
 * Sums the values emitted for a tour's preview and, on completion, chooses the tour-detail panel.
 * A positive sum shows the download panel with the sum formatted through imageCache. A zero or
 * negative sum shows the start panel. An error also falls back to the start panel.
 */
package app.tour.detail;

import app.model.unit.Timestamp;

import io.calvaza.app.activities.TourDetailActivity;

import rx.Observer;

public class TourCountSubscriber implements Observer<Timestamp> {

    public long total;
    public final TourDetailPresenter presenter;

    public TourCountSubscriber(TourDetailPresenter presenter) {this.presenter = presenter;}

    @Override
    public void onCompleted() {
        if (total > 0) {
            // Copied to the presenter so TourProgressSubscriber can later report progress against
            // this sum.
            presenter.total = total;
            TourDetailActivity view = (TourDetailActivity) presenter.view;
            view.downloadLabel.setText(view.imageCache.convert(total));
            view.showOnlyPanel(view.downloadWrapper);
        } else {
            TourDetailActivity view = (TourDetailActivity) presenter.view;
            view.showOnlyPanel(view.startWrapper);
        }
    }

    @Override
    public void onError(Throwable e) {
        TourDetailActivity view = (TourDetailActivity) presenter.view;
        view.showOnlyPanel(view.startWrapper);
    }

    @Override
    public void onNext(Timestamp timestamp) {
        total += timestamp.time;
    }
}
