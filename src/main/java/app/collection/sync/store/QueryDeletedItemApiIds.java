/*
 * Lists the api_id values of collection items that are flagged deleted and have an api_id. The
 * column list goes through ApiIdResolver.checkArgs first.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryDeletedItemApiIds implements CursorQuery {
  public final ApiIdResolver repository;

  public QueryDeletedItemApiIds(ApiIdResolver repository) {
    this.repository = repository;
  }

  @Override public Cursor query(SQLiteDatabase db) {
    String[] columns = { "api_id" };
    ApiIdResolver.checkArgs(repository, columns);

    // There are no placeholders, so selectionArgs is null, and deleted items lacking an api_id are
    // excluded.
    return db.query("continuum_collection_items",
        columns,
        "deleted = 1 AND api_id IS NOT NULL",
        null,
        null,
        null,
        null);
  }
}
