/*
 * Success callback for a keyboard code search. It turns the matched text into a search-result
 * event marked as a keyboard search and dispatches it on the shared engine held by Singletons.
 */
package app.poi.search;

import app.content.model.SearchType;
import app.event.format.Event;
import app.pipeline.Singletons;
import app.view.compat.AppUtils;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;

import rx.functions.Action1;

public class KeyboardSearchHandler implements Action1<String> {

    public final KeyboardSearchPresenter presenter;

    public KeyboardSearchHandler(KeyboardSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String text) {
        AnalyticsChannel channel = Singletons.engine;
        Event event = AppUtils.searchResultEvent(text, SearchType.KEYBOARD);
        ((JsEngineWrapper) channel).dispatch(event);
    }
}
