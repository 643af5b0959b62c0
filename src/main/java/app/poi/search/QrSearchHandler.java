/*
 * Success callback for a scanned-code search. The string emitted by the repository becomes a
 * search-result event marked as a QR-code search and is dispatched on the scanner activity's
 * engine channel.
 */
package app.poi.search;

import app.content.model.SearchType;
import app.event.format.Event;
import app.view.compat.AppUtils;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;

import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;

import rx.functions.Action1;

public class QrSearchHandler implements Action1<String> {

    public final QrSearchPresenter presenter;

    public QrSearchHandler(QrSearchPresenter presenter) {this.presenter = presenter;}

    @Override
    public void call(String query) {
        AnalyticsChannel channel = ((PoiQrCodeSearchActivity) presenter.view).scheduler;
        Event event = AppUtils.searchResultEvent(query, SearchType.QR_CODE);
        ((JsEngineWrapper) channel).dispatch(event);
    }
}
