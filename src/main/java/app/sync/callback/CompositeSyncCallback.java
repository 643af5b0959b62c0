/*
 * Passes one collection list to several callbacks in list order; an exception from one stops the
 * rest, so the order decides which work has been done.
 */
package app.sync.callback;

import app.network.response.Collection2;
import app.sync.task.SyncCallback;

import java.util.List;

public class CompositeSyncCallback implements SyncCallback {

  public final List<SyncCallback> callbacks;

  public CompositeSyncCallback(List<SyncCallback> callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    for (SyncCallback syncCallback : callbacks) {
      syncCallback.onSynced(collections);
    }
  }
}
