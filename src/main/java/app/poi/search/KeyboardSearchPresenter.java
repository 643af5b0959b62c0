package app.poi.search;

import e.a.b.t.hook.Hook;
import app.net.rx.NoOpSubscription;
import app.view.search.KeyboardSearchView;

import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;

import rx.Subscription;

/**
 * Holds the keyboard search state. The typed text is buffered in a StringBuilder.
 */
public class KeyboardSearchPresenter {

    public final KeyboardSearchView activity;
    public final Hook repository;
    /**
     * Starts as a no-op so it can be unsubscribed before any search has run.
     */
    public Subscription subscription = new NoOpSubscription();
    public StringBuilder text = new StringBuilder();
    public final int pageSize;
    public final String query;

    public KeyboardSearchPresenter(KeyboardSearchView activity, Hook repository, String query, int pageSize) {
        this.activity = activity;
        this.repository = repository;
        this.query = query;
        this.pageSize = pageSize;
    }

    /**
     * Copies the buffered text into the query view. This assumes the view is a
     * PoiKeyboardSearchActivity.
     */
    public final void refreshText() {
        ((PoiKeyboardSearchActivity) activity).queryView.setText(text.toString());
    }

}
