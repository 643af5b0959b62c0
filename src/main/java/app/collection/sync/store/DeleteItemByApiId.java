/*
 * Removes every item row whose api_id equals the given server id, live or marked deleted;
 * checkArgs throws first if the resolver is null.
 */
package app.collection.sync.store;

import android.database.sqlite.SQLiteDatabase;

import app.db.DbWriteTask;

public class DeleteItemByApiId implements DbWriteTask {

  public final String apiId;
  public final ApiIdResolver resolver;

  public DeleteItemByApiId(ApiIdResolver resolver, String apiId) {
    this.resolver = resolver;
    this.apiId = apiId;
  }

  @Override
  public void run(SQLiteDatabase db) {
    db.delete("continuum_collection_items", "api_id = ?",
        ApiIdResolver.checkArgs(resolver, apiId));
  }
}
