/*
 * Error callback for tour-list loading that discards every error, leaving the list as it was.
 */
package app.tour.detail;

import rx.functions.Action1;

public class TourListErrorHandler implements Action1<Throwable> {

    public TourListErrorHandler(TourListPresenter presenter) {}

    @Override
    public void call(Throwable throwable) {
        // errors are ignored
    }
}
