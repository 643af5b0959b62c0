/*
 * Removes the continuum_collection_contributions rows whose contribution_id equals the given
 * value. This removes the rows outright, unlike the deleted flag that the read queries filter on.
 */
package app.collection.sync.store;

import android.database.sqlite.SQLiteDatabase;
import app.db.DbWriteTask;

public class DeleteContributionOp implements DbWriteTask {

  public final String contributionId;

  public DeleteContributionOp(CollectionRepository store, String contributionId) {
    this.contributionId = contributionId;
  }

  @Override public void run(SQLiteDatabase db) {
    db.delete("continuum_collection_contributions",
        "contribution_id = ?",
        new String[] { contributionId });
  }
}
