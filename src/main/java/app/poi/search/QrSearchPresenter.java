package app.poi.search;

import e.a.b.t.hook.Hook;
import app.net.rx.NoOpSubscription;
import app.view.search.QrCodeSearchView;

import rx.Subscription;

public class QrSearchPresenter {

    public final QrCodeSearchView view;

    public QrSearchPresenter(QrCodeSearchView view, Hook repository, String query) {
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

}
