/*
 * Looks up the local contribution_id values of contributions carrying a given api_id. The column
 * list and the bound argument each go through ApiIdResolver.checkArgs before the query runs.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryContributionIdsByApiId implements CursorQuery {

  public final ApiIdResolver store;
  public final String apiId;

  public QueryContributionIdsByApiId(ApiIdResolver store, String apiId) {
    this.store = store;
    this.apiId = apiId;
  }

  @Override public Cursor query(SQLiteDatabase db) {

    String[] columns = { "contribution_id" };
    // checkArgs receives the very arrays that the query then uses.
    ApiIdResolver.checkArgs(store, columns);
    String[] args = { apiId };
    ApiIdResolver.checkArgs(store, args);

    // Several rows sharing one api_id each produce a cursor row, since no DISTINCT is applied.
    return db.query("continuum_collection_contributions", columns, "api_id = ?", args, null, null,
        null);
  }
}
