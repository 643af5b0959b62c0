/*
 * Receives the server's collection list after each successful fetch.
 */
package app.sync.task;

import app.network.response.Collection2;

import java.util.List;

public interface SyncCallback {

  void onSynced(List<Collection2> collections);
}
