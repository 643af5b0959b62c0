/*
 * Removes every contribution row whose api_id equals the given server id outright, live or flagged
 * deleted; no match removes nothing.
 */
package app.collection.sync.store;

import android.database.sqlite.SQLiteDatabase;

import app.db.DbWriteTask;

public class DeleteContributionByApiId implements DbWriteTask {

  public final String apiId;
  public final ApiIdResolver resolver;

  public DeleteContributionByApiId(ApiIdResolver resolver, String apiId) {
    this.resolver = resolver;
    this.apiId = apiId;
  }

  @Override
  public void run(SQLiteDatabase db) {
    db.delete("continuum_collection_contributions", "api_id = ?", ApiIdResolver.checkArgs(resolver, apiId));
  }
}
