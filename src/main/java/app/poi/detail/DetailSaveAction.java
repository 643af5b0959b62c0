/*
 * Toggles whether a POI is saved. Given the current saved state, it builds work on the bookmark
 * source's collection store and runs it on the source's schedulers. When saved, it applies
 * CollectionSyncFunc to the loaded collection; when not saved, it applies CollectionFetchFunc. The
 * returned Single emits the opposite state only after that work completes.
 */
package app.poi.detail;

import app.asset.presence.PresenceChecker;
import app.rx.Schedulers;
import app.sync2.CollectionFetchFunc;
import app.sync2.CollectionLoader;
import app.sync2.CollectionSyncFunc;

import rx.functions.Func1;
import rx.Completable;
import rx.Observable;
import rx.Single;

public class DetailSaveAction implements Func1 {
    public final DetailContext detailContext;

    public DetailSaveAction(DetailContext detailContext) {
        this.detailContext = detailContext;
    }

    @Override
    public Object call(Object o) {
        Boolean isSaved = (Boolean) o;
        Completable toggle;
        // The two branches differ only in the function applied to the loaded collection. Both get
        // the store and schedulers by casting the bookmark source to PresenceChecker.
        if (isSaved) {
            PresenceChecker repository = (PresenceChecker) detailContext.bookmarkSource;
            CollectionLoader store = (CollectionLoader) repository.database;
            Single source = store.loadCollection();
            CollectionSyncFunc action = new CollectionSyncFunc(store, detailContext.poiId);
            Completable pending = source.flatMapCompletable(action);
            Schedulers schedulers = (Schedulers) repository.converter;
            toggle = pending.subscribeOn(schedulers.subscribeOn).observeOn(schedulers.observeOn);
        } else {
            PresenceChecker repository = (PresenceChecker) detailContext.bookmarkSource;
            CollectionLoader store = (CollectionLoader) repository.database;
            Single source = store.loadCollection();
            CollectionFetchFunc action = new CollectionFetchFunc(store, detailContext.poiId);
            Completable pending = source.flatMapCompletable(action);
            Schedulers schedulers = (Schedulers) repository.converter;
            toggle = pending.subscribeOn(schedulers.subscribeOn).observeOn(schedulers.observeOn);
        }
        // emits the new saved state once the toggle has completed
        Boolean next = !isSaved;
        Single justNext = Single.just(next);
        Observable completion = toggle.toObservable();
        // delaySubscription holds off Single.just until the toggle's observable completes, so true
        // in yields false only after the work finishes; if the toggle fails, its error reaches the
        // subscriber instead.
        Single concat = justNext.delaySubscription(completion);
        return concat;
    }
}
