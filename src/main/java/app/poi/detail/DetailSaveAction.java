package app.poi.detail;

import app.core.client.data.bookmark.BookmarkRepository;
import app.core.client.rx.ApplySchedulers;
import app.core.client.rx.SchedulerConfig;
import app.core.sdk.storage.bookmark.AddBookmarkAction;
import app.core.sdk.storage.bookmark.BookmarkStore;
import app.core.sdk.storage.bookmark.RemoveBookmarkAction;

import i.b0.e_2;
import i.c0.a.q0;
import i.c0.e.m;
import i.r;

/**
 * Toggles the bookmark for detailContext.poiId. A true input removes it and a false input adds it.
 * The returned stream carries the inverted state.
 */
public class DetailSaveAction implements e_2 {
    public final DetailContext detailContext;

    public DetailSaveAction(DetailContext detailContext) {
        this.detailContext = detailContext;
    }

    @Override
    public Object call(Object o) {
        Boolean isSaved = (Boolean) o;
        i.b_2 toggle;
        // Both branches build the same pipeline on the same store and schedulers; only the action
        // differs.
        if (isSaved) {
            BookmarkRepository repository = (BookmarkRepository) detailContext.poi;
            BookmarkStore store = (BookmarkStore) repository.store;
            r source = store.source();
            RemoveBookmarkAction action = new RemoveBookmarkAction(store, detailContext.poiId);
            i.b_2 pending = i.b_2.d(new i.c0.a.a<>(source, action));
            SchedulerConfig schedulers = (SchedulerConfig) repository.schedulers;
            toggle = (i.b_2) new ApplySchedulers(schedulers).call(pending);
        } else {
            BookmarkRepository repository = (BookmarkRepository) detailContext.poi;
            BookmarkStore store = (BookmarkStore) repository.store;
            r source = store.source();
            AddBookmarkAction action = new AddBookmarkAction(store, detailContext.poiId);
            i.b_2 pending = i.b_2.d(new i.c0.a.a<>(source, action));
            SchedulerConfig schedulers = (SchedulerConfig) repository.schedulers;
            toggle = (i.b_2) new ApplySchedulers(schedulers).call(pending);
        }
        // emits the new saved state once the toggle has completed
        Boolean next = !isSaved;
        m justNext = new m<>(next);
        i.m completion = toggle.j();
        q0 concat = new q0<>(justNext, completion);
        return new r<>(concat);
    }
}
