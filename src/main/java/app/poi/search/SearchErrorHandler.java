/*
 * Failure callback for a keyboard code search. Any error, whatever its kind, only makes the
 * keyboard screen's error view visible. The presenter calls hideError again on the next digit
 * change or clear.
 */
package app.poi.search;

import android.view.View;

import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;

import rx.functions.Action1;

public class SearchErrorHandler implements Action1<Throwable> {

    public final KeyboardSearchPresenter presenter;

    public SearchErrorHandler(KeyboardSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable ignored) {
        ((PoiKeyboardSearchActivity) presenter.activity).errorView.setVisibility(View.VISIBLE);
    }
}
