package app.poi.search;

import e.a.b.t.hook.Hook;
import app.net.rx.NoOpSubscription;
import app.net.listener.data.Repository;
import app.search.SearchRepository;

import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;

import rx.Subscription;

/**
 * Holds the keyboard search state. The typed text is buffered in a StringBuilder.
 */
public class KeyboardSearchPresenter {

    public final Repository activity;
    public final Hook repository;
    /**
     * Starts as a no-op so it can be unsubscribed before any search has run.
     */
    public Subscription subscription = new NoOpSubscription();
    public StringBuilder text = new StringBuilder();
    public final int pageSize;
    public final String query;

    public KeyboardSearchPresenter(Repository activity, Hook repository, String query, int pageSize) {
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
        ((PoiKeyboardSearchActivity) activity).searchInput.setText(text.toString());
    }

    /**
     * Appends a digit while the code is shorter than pageSize digits.
     */
    public final void addDigit(int digit) {
        if (text.length() < pageSize) {
            text.append(digit);
            ((PoiKeyboardSearchActivity) activity).hideError();
            refreshText();
        }
    }

    public final void deleteLastDigit() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
            ((PoiKeyboardSearchActivity) activity).hideError();
            refreshText();
        }
    }

    public final void clear() {
        text.setLength(0);
        ((PoiKeyboardSearchActivity) activity).hideError();
        refreshText();
    }

    /**
     * Looks the typed code up in the tour (query holds the tour id): a POI of the tour goes to the
     * rules engine, anything else shows the error view.
     */
    public final void search() {
        subscription.unsubscribe();
        subscription = ((SearchRepository) repository).search(query, text.toString())
                .subscribe(new KeyboardSearchHandler(this), new SearchErrorHandler(this));
    }

    public final void dispose() {
        subscription.unsubscribe();
    }

}
