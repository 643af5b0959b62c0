/*
 * IntentService that runs the sync task on its worker thread when the auth checker reports a
 * token; start() queues it from any Context.
 */
package app.sync.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.auth.api.AuthChecker;
import app.sync.SyncHub;
import app.sync.task.SyncTask;

public class SyncService extends IntentService {

  public final AuthChecker cacheManager;
  public final SyncTask syncTask;

  public SyncService() {
    super(SyncService.class.getName());
    // Both dependencies come from static SyncHub fields, which must be set before the service is
    // created.
    cacheManager = SyncHub.fileStore;
    syncTask = SyncHub.syncService;
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, SyncService.class);
    context.startService(intent);
  }

  @Override
  public void onHandleIntent(Intent intent) {
    // Without a token the intent is dropped and no sync runs.
    if (cacheManager.hasToken()) {
      syncTask.start();
    }
  }
}
