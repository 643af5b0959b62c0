package app.poi.search;

import e.a.b.t.hook.Hook;
import app.net.rx.NoOpSubscription;
import app.net.listener.data.Store;
import app.search.SearchRepository;

import rx.Subscription;

public class QrSearchPresenter {

    public final Store view;

    public QrSearchPresenter(Store view, Hook repository, String query) {
        this.view = view;
        this.repository = repository;
        this.query = query;
    }

    public final Hook repository;
    public final String query;
    /**
     * Starts as a no-op so it can be unsubscribed before any search has started.
     */
    public Subscription subscription = new NoOpSubscription();
    /**
     * The last code searched: the camera reports a code on every frame, and each code is searched
     * once.
     */
    public String lastCode;

    /**
     * Looks the scanned code up in the tour (query holds the tour id): a POI of the tour goes to the
     * rules engine as a search result, any other code is opened as a link.
     */
    public final void search(String code) {
        if (code == null || code.equals(lastCode)) {
            return;
        }
        lastCode = code;
        subscription.unsubscribe();
        subscription = ((SearchRepository) repository).search(query, code)
                .subscribe(new QrSearchHandler(this), new QrSearchErrorHandler(this, code));
    }

    public final void dispose() {
        subscription.unsubscribe();
    }

}
