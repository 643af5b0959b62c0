/*
 * Single entry point that runs one sync pass.
 */
package app.sync.task;

public interface SyncTask {

  void start();
}
