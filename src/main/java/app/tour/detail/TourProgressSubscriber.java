/*
 * Reports download progress on the tour-detail screen. Each emitted value adds to a running sum,
 * shown against the total that TourCountSubscriber stored on the presenter. Completion shows the
 * start panel. A failure sends a download_error analytics event labelled with the tour id from the
 * intent, then restarts the preview count, which chooses the download or start panel again.
 */
package app.tour.detail;

import android.app.Activity;

import analytics.Analytics;
import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;

import app.model.unit.Timestamp;
import app.util2.AppUtils;

import io.calvaza.app.activities.TourDetailActivity;

import rx.Observer;

public class TourProgressSubscriber implements Observer<Timestamp> {

    public final TourDetailPresenter presenter;
    public long total;

    public TourProgressSubscriber(TourDetailPresenter presenter) {this.presenter = presenter;}

    @Override
    public void onCompleted() {
        TourDetailActivity view = (TourDetailActivity) presenter.view;
        view.showOnlyPanel(view.startWrapper);
    }

    @Override
    public void onError(Throwable e) {
        Activity activity = (TourDetailActivity) presenter.view;
        EventSender analytics = Analytics.eventSender;
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.action = "download_error";
        builder.category = "tour:details";
        builder.setLabel(AppUtils.getTourId(activity.getIntent()));
        analytics.send(builder.build());
        TourDetailPresenter.resubscribe(presenter);
    }

    @Override
    public void onNext(Timestamp timestamp) {
        // For example, emissions of 100 and 250 with presenter.total at 1000 report 100 and then
        // 350, each out of 1000.
        total += timestamp.time;
        ((TourDetailActivity) presenter.view).updateDownloadProgress(total, presenter.total);
    }
}
