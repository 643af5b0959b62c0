/*
 * Runs sync jobs requested through start intents. Each intent carrying an item id raises a request
 * counter and hands work to the executor. The worker checks the sync condition and starts a sync
 * of either one item or the whole tour set through the ResourceLoader. The counter is guarded by
 * the service's monitor, and the service stops itself when the count falls back to zero. Binding
 * is not offered.
 */
package app.playback.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.asset.load.Loader;
import app.asset.load.ResourceLoader;

import java.util.concurrent.Executor;

public abstract class PlaybackService extends Service {
    // Number of started requests not yet released; the service stops when it drops to zero.
    public int activeRequests;
    public final Loader controller;
    public final Executor executor;

    public PlaybackService(Loader controller, Executor executor) {
        this.controller = controller;
        this.executor = executor;
    }

    /**
     * This is synchronized with the increment in onStartCommand, so executor threads and the main
     * thread never lose an update. Each counted request must be released exactly once, because the
     * stop happens only when the count lands exactly on zero.
     */
    public synchronized void releaseRequest() {
        activeRequests--;
        if (activeRequests == 0) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            final String itemId = intent.getStringExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID");
            if (itemId != null) {
                synchronized (this) {
                    // The count rises before the task is queued, so a release from other work
                    // cannot reach zero and stop the service while this request is pending.
                    activeRequests++;
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackService service = PlaybackService.this;
                        // The flag is read on the worker thread and defaults to false, which
                        // selects a single-item sync.
                        boolean isTourSet = intent.getBooleanExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false);
                        // The controller must be a ResourceLoader for this cast to succeed.
                        ResourceLoader loader = (ResourceLoader) service.controller;
                        if (loader.condition.canSync(isTourSet, itemId)) {
                            if (isTourSet) {
                                // A tour set syncs every scenario under the root item, while a
                                // single item syncs only its own scenarios.
                                loader.startSync(service, itemId, true,
                                        loader.remoteStore.getAllScenarios(), loader.remoteStore.getRootItem());
                            } else {
                                loader.startSync(service, itemId, false,
                                        loader.remoteStore.getScenarios(itemId), loader.remoteStore.getItem(itemId));
                            }
                        } else {
                            // When the condition refuses, no sync starts for this request, so it
                            // is released here to keep the count balanced.
                            service.releaseRequest();
                        }
                    }
                });
            }
        }
        // The restart mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }
}
