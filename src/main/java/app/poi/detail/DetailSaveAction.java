package app.poi.detail;

import app.core.client.data.bookmark.BookmarkRepository;
import app.core.client.rx.ApplySchedulers;
import app.core.client.rx.SchedulerConfig;
import app.core.sdk.storage.bookmark.AddBookmarkAction;
import app.core.sdk.storage.bookmark.BookmarkStore;
import app.core.sdk.storage.bookmark.RemoveBookmarkAction;

import rx.functions.Func1;
import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Toggles the bookmark for detailContext.poiId. A true input removes it and a false input adds it.
 * The returned stream carries the inverted state.
 */
public class DetailSaveAction implements Func1 {
    public final DetailContext detailContext;

    public DetailSaveAction(DetailContext detailContext) {
        this.detailContext = detailContext;
    }

    @Override
    public Object call(Object o) {
        Boolean isSaved = (Boolean) o;
        Completable toggle;
        // Both branches build the same pipeline on the same store and schedulers; only the action
        // differs.
        if (isSaved) {
            BookmarkRepository repository = (BookmarkRepository) detailContext.poi;
            BookmarkStore store = (BookmarkStore) repository.store;
            Single source = store.source();
            RemoveBookmarkAction action = new RemoveBookmarkAction(store, detailContext.poiId);
            Completable pending = source.flatMapCompletable(action);
            SchedulerConfig schedulers = (SchedulerConfig) repository.schedulers;
            toggle = (Completable) new ApplySchedulers(schedulers).call(pending);
        } else {
            BookmarkRepository repository = (BookmarkRepository) detailContext.poi;
            BookmarkStore store = (BookmarkStore) repository.store;
            Single source = store.source();
            AddBookmarkAction action = new AddBookmarkAction(store, detailContext.poiId);
            Completable pending = source.flatMapCompletable(action);
            SchedulerConfig schedulers = (SchedulerConfig) repository.schedulers;
            toggle = (Completable) new ApplySchedulers(schedulers).call(pending);
        }
        // emits the new saved state once the toggle has completed
        Boolean next = !isSaved;
        Single justNext = Single.just(next);
        Observable completion = toggle.toObservable();
        Single concat = justNext.delaySubscription(completion);
        return concat;
    }
}
