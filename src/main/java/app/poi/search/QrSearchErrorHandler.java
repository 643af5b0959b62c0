/*
 * Failure callback for a scanned-code search. When the tour lookup fails, the scanned code is
 * wrapped in a select-link event and dispatched on the scanner activity's engine channel.
 */
package app.poi.search;

import app.event.format.Event;
import app.view.compat.AppUtils;
import app.net.listener.data.Store;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;

import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;

import rx.functions.Action1;

public class QrSearchErrorHandler implements Action1<Throwable> {

    public final QrSearchPresenter presenter;
    /**
     * The code that was searched, captured when the search was subscribed, so the failure path
     * opens that exact code.
     */
    public final String query;

    public QrSearchErrorHandler(QrSearchPresenter presenter, String query) {
        this.presenter = presenter;
        this.query = query;
    }

    @Override
    public void call(Throwable throwable) {
        Store view = presenter.view;
        String query = this.query;
        AnalyticsChannel channel = ((PoiQrCodeSearchActivity) view).scheduler;
        Event event = AppUtils.selectLinkEvent(query);
        ((JsEngineWrapper) channel).dispatch(event);
    }
}
