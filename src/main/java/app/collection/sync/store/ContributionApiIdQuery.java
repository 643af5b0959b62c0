/*
 * Lists the server id of each contribution marked deleted locally that still has an api_id, one
 * column per row; the resolver only feeds checkArgs, which throws if it is null.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class ContributionApiIdQuery implements CursorQuery {
  public final ApiIdResolver resolver;

  public ContributionApiIdQuery(ApiIdResolver resolver) {

    this.resolver = resolver;
  }

  @Override
  public Cursor query(SQLiteDatabase db) {
    return db.query("continuum_collection_contributions",
        ApiIdResolver.checkArgs(resolver, "api_id"),
        "deleted = 1 AND api_id IS NOT NULL",
        null, null, null, null);
  }
}
