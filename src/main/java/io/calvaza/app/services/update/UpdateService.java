/*
 * Configures the base playback service with a resource loader and the shared network executor.
 * Syncing is gated by two conditions combined in an AllConditionsCheck. Progress is reported to a
 * notification listener and a tagged listener through one composite.
 */
package io.calvaza.app.services.update;

import app.view.compat.AppUtils;

import app.network.FeatureGate;
import app.poi.SavedTourKeys;
import lib.core.app.service.update.ContextSyncCondition;
import lib.core.app.service.update.TaggedSyncListener;
import app.provider2.SyncNotificationFactory;
import app.wiring.ExecutorProviders;
import app.core.env.AppEnvironment;
import app.sync.SyncHub;
import app.playback.service.PlaybackService;
import app.playback.service.network.AllConditionsCheck;
import app.playback.service.network.SyncCondition;
import app.asset.load.ResourceLoader;
import app.playback.service.notify.CompositeSyncListener;
import app.playback.service.notify.NotificationSyncListener;
import app.playback.service.notify.SyncListener;

public class UpdateService extends PlaybackService {
    public UpdateService() {
        super(createResourceLoader(), ExecutorProviders.networkExecutor);
    }

    /**
     * Static because it is evaluated as a super() argument. Each call creates two separate
     * preference stores, one for each condition. The loader pulls its sources from
     * SyncHub.createSourceList(), and its notifications are built with SyncHub.collectionSync.
     */
    private static ResourceLoader createResourceLoader() {
        SyncCondition[] conditions = new SyncCondition[2];
        conditions[0] = new ContextSyncCondition(AppUtils.createPreferenceStore(), AppEnvironment.getAppContext());
        conditions[1] = new FeatureGate(new SavedTourKeys(AppUtils.createPreferenceStore()));
        AllConditionsCheck conditionsCheck = new AllConditionsCheck(conditions);
        SyncListener[] listeners = new SyncListener[2];
        listeners[0] = new NotificationSyncListener(124, new SyncNotificationFactory(AppEnvironment.getAppContext(), SyncHub.collectionSync));
        listeners[1] = new TaggedSyncListener("UpdateService");
        return new ResourceLoader(SyncHub.createSourceList(), conditionsCheck, new CompositeSyncListener(listeners));
    }
}
