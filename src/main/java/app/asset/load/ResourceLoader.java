/*
 * Starts a sync for one id: a single list of stamps decides whether items are fetched, and the
 * listener hears about the start, each item, and then completion or failure. The playback
 * service's request is released on each ending path. The whole chain is subscribed immediately,
 * and the returned subscription is not kept.
 */
package app.asset.load;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Single;

import app.data.remote.ContentService;
import app.model.extra.Stamp;
import app.model.feature.Item;
import app.playback.service.PlaybackService;
import app.playback.service.network.SyncCondition;
import app.playback.service.notify.SyncListener;

import java.util.List;

public class ResourceLoader implements app.asset.load.Loader {

    // dependencies
    public final ContentService remoteStore;
    public final SyncCondition condition;
    public final SyncListener reporter;


    public ResourceLoader(
            final ContentService remoteStore,
            final SyncCondition localStore, final SyncListener reporter) {
        this.remoteStore = remoteStore;
        this.condition = localStore;
        this.reporter = reporter;
    }

    public final void startSync(
            final PlaybackService playbackService,
            final String id,
            final boolean isForceToUpdate,

            final Single<List<Stamp>> stampRepository,
            final Observable<Item> itemRetriever
    ) {
        // A one-element array lets the anonymous classes set the flag. It records that the
        // retriever was used, so the fallback below does not release the request a second time
        // after the retriever has completed.
        final boolean[] itemsRequested = {false};
        Observable<Item> itemNotifier = stampRepository.toObservable().flatMap(new Func1<List<Stamp>, Observable<Item>>() {
            @Override
            public Observable<Item> call(List<Stamp> stamps) {
                Observable result;
                // An empty stamp list skips onStart and the retriever, and the resulting empty
                // stream is what triggers the fallback release.
                if(stamps.isEmpty()) {
                    result = Observable.empty();
                } else {
                    reporter.onStart(playbackService, isForceToUpdate, id, stamps.size());
                    itemsRequested[0] = true;
                    // When the retriever completes, the request is released before onComplete is
                    // reported; an error skips this and goes to the error handler instead.
                    result = itemRetriever.doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            playbackService.releaseRequest();
                            reporter.onComplete(playbackService, isForceToUpdate, id);
                        }
                    }).doOnNext(new Action1<Item>() {
                        @Override
                        public void call(Item item) {
                            reporter.onItemStarted(playbackService, isForceToUpdate, id, item);
                        }
                    });
                }
                return result;
            }
        });

        Observable stampNotifier = Observable.empty().doOnCompleted(new Action0() {
            @Override
            public void call() {
                if (!itemsRequested[0]) {
                    playbackService.releaseRequest();
                }
            }
        });

        // The fallback runs only when no item was emitted: either there were zero stamps, or there
        // were stamps but the retriever completed without items.
        Observable mergedNotifier = itemNotifier.switchIfEmpty(stampNotifier);
        mergedNotifier.subscribe(new Action1<Item>() {
            @Override
            public void call(Item aVoid) {
                // each item is already reported above
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                playbackService.releaseRequest();
                reporter.onError(playbackService, isForceToUpdate, id, e);
            }
        });
    }

}
