package app.asset.load;

import i.b0.a;
import i.b0.b_2;
import i.b0.e_2;
import i.c0.a.i0;
import i.c0.a.p;
import i.m;
import i.r;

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
    public final SyncCondition localStore;
    public final SyncListener reporter;


    public ResourceLoader(
            final ContentService remoteStore,
            final SyncCondition localStore, final SyncListener reporter) {
        this.remoteStore = remoteStore;
        this.localStore = localStore;
        this.reporter = reporter;
    }

    /**
     * Reports to the listener per id: onStart with the stamp count, onItemStarted for each item,
     * then onComplete, or onError on failure. Every one of these paths also calls releaseRequest.
     */
    public final void load(
            final PlaybackService playbackService,
            final String id,
            final boolean isForceToUpdate,

            final r<List<Stamp>> stampRepository,
            final m<Item> itemRetriever
    ) {
        m<Item> itemNotifier = stampRepository.m().k(new e_2<List<Stamp>, m<Item>>() {
            @Override
            public m<Item> call(List<Stamp> stamps) {
                m result;
                // An empty stamp list skips onStart and onComplete, so the listener hears nothing
                // for this id unless an error is reported.
                if(stamps.isEmpty()) {
                    result = i.c0.a.e_2.d;
                } else {
                    reporter.onStart(playbackService, isForceToUpdate, id, stamps.size());
                    result = itemRetriever.f(new a() {
                        @Override
                        public void call() {
                            // The request is released before onComplete, so the listener is told
                            // only after the release.
                            playbackService.releaseRequest();
                            reporter.onComplete(playbackService, isForceToUpdate, id);
                        }
                    }).g(new b_2<Item>() {
                        @Override
                        public void call(Item item) {
                            reporter.onItemStarted(playbackService, isForceToUpdate, id, item);
                        }
                    });
                }
                return result;
            }
        });

        m stampNotifier = i.c0.a.e_2.d.f(new a() {
            @Override
            public void call() {
                playbackService.releaseRequest();
            }
        });
        i0 untilOperator = new i0<>(stampNotifier);

        m mergedNotifier = m.d(new p<>(itemNotifier.c, untilOperator));
        mergedNotifier.t(new b_2<Item>() {
            @Override
            public void call(Item aVoid) {
                // each item is already reported above
            }
        }, new b_2<Throwable>() {
            @Override
            public void call(Throwable e) {
                // The error path releases the request itself and then reports it.
                playbackService.releaseRequest();
                reporter.onError(playbackService, isForceToUpdate, id, e);
            }
        });
    }

}
