/*
 * Finds the node_id values of collection items carrying a given api_id. The column list and the
 * argument each go through ApiIdResolver.checkArgs.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryNodeIdsByApiId implements CursorQuery {

  public final ApiIdResolver store;
  public final String apiId;

  public QueryNodeIdsByApiId(ApiIdResolver store, String apiId) {
    this.store = store;
    this.apiId = apiId;
  }

  @Override public Cursor query(SQLiteDatabase db) {
    String[] columns = { "node_id" };
    // Both arrays are checked before the query, and those same arrays are then passed to it.
    ApiIdResolver.checkArgs(store, columns);
    String[] args = { apiId };
    ApiIdResolver.checkArgs(store, args);

    // Each matching row yields a node_id, so duplicates are possible when several items share an
    // api_id.
    return db.query("continuum_collection_items", columns, "api_id = ?", args, null, null, null);
  }
}
