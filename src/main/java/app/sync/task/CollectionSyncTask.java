/*
 * Fetches every collection from the server, blocking the caller, and hands the list to one
 * callback in the same call.
 */
package app.sync.task;

import app.misc.Stub;
import app.network.api.CollectionApi;
import app.network.response.Collection2;

import rx.Single;

import java.util.List;

public class CollectionSyncTask implements SyncTask {

  public final CollectionApi api;
  public final SyncCallback callback;
  public final Stub errorHandler;

  public CollectionSyncTask(CollectionApi api, SyncCallback callback, Stub task) {
    this.api = api;
    this.callback = callback;
    this.errorHandler = task;
  }

  @Override
  public void start() {
    try {
      Single<List<Collection2>> call = api.getCollections();
      List<Collection2> collections = call.toBlocking().value();
      // Runs on the calling thread; a long callback chain keeps start() from returning.
      callback.onSynced(collections);
    } catch (Exception ex) {
      // Failures are rethrown as unchecked exceptions
      if (ex instanceof RuntimeException) {
        // Runtime exceptions keep their type; checked ones are wrapped so start() needs no throws
        // clause.
        throw (RuntimeException) ex;
      }
      throw new RuntimeException(ex);
    }
  }
}
