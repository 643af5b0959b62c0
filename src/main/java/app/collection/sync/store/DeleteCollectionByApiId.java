/*
 * Removes every collection row whose api_id equals the given server id outright instead of
 * flagging it; no match removes nothing.
 */
package app.collection.sync.store;

import android.database.sqlite.SQLiteDatabase;

import app.db.DbWriteTask;

public class DeleteCollectionByApiId implements DbWriteTask {

  public final String apiId;
  public final ApiIdResolver resolver;

  public DeleteCollectionByApiId(ApiIdResolver resolver, String apiId) {
    this.resolver = resolver;
    this.apiId = apiId;
  }

  @Override
  public void run(SQLiteDatabase db) {
    db.delete("continuum_collections", "api_id = ?", ApiIdResolver.checkArgs(resolver, apiId));
  }
}
