/*
 * Selects all columns of the collections whose tag equals the fetch's tag, ordered by timestamp
 * ascending.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class QueryCollectionsByTag implements CursorQuery {

  public final FetchCollectionsByTag fetch;

  public QueryCollectionsByTag(FetchCollectionsByTag fetch) {
    this.fetch = fetch;
  }

  @Override public Cursor query(SQLiteDatabase db) {
    // The seventh argument is orderBy. Untagged rows with a NULL tag never satisfy tag = ?, so
    // they are never returned.
    return db.query("continuum_collections", null, "tag = ?",
        new String[] { fetch.tag },
        null,
        null,
        "timestamp ASC");
  }
}
