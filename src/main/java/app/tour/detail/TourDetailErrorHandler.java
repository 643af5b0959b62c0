/*
 * Error callback for tour-detail loading that discards every error and leaves the screen
 * unchanged.
 */
package app.tour.detail;

import rx.functions.Action1;

public class TourDetailErrorHandler implements Action1<Throwable> {

    public TourDetailErrorHandler(TourDetailPresenter presenter) {}

    @Override
    public void call(Throwable throwable) {
        // errors are ignored
    }
}
