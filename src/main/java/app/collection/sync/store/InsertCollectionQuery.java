/*
 * Writes one collection row and returns a cursor over just that row, found again by a freshly
 * generated id. The id comes from the repository's idSupplier. The timestamp comes from the
 * request, or from the repository's timestampSupplier when the request has none.
 */
package app.collection.sync.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class InsertCollectionQuery implements CursorQuery {
  public final InsertCollectionCallable callable;

  public InsertCollectionQuery(InsertCollectionCallable callable) {
    this.callable = callable;
  }

  @Override public Cursor query(SQLiteDatabase db) {

    Long timestamp = callable.collection.timestamp;
    ContentValues values = new ContentValues();

    // The id is kept in a local so the follow-up query selects exactly the row inserted here.
    String id = callable.repository.idSupplier.get();
    values.put("_id", id);

    // A null request timestamp falls back to the supplier, so every inserted row gets a timestamp.
    if (timestamp != null) {
      values.put("timestamp", timestamp);
    } else {
      values.put("timestamp", callable.repository.timestampSupplier.get());
    }

    String title = callable.collection.collectionId;
    // Null text is stored as an empty string rather than SQL NULL.
    values.put("title", title == null ? "" : title);
    String description = callable.collection.title;
    values.put("description", description != null ? description : "");

    // The tag column is written only when AppUtils.hasText accepts the value. Otherwise the column
    // keeps its table default.
    if (app.view.compat.AppUtils.hasText(callable.collection.description)) {
      values.put("tag", callable.collection.description);
    }

    // If nothing is inserted, the query below finds no row, and InsertCollectionCallable turns
    // that into an error.
    db.insert("continuum_collections", null, values);

    return db.query("continuum_collections",
        null,
        "_id = ?",
        new String[] { id },
        null,
        null,
        null,
        null);
  }
}
