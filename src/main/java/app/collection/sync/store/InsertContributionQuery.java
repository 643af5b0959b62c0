/*
 * Adds a contribution row to a collection and returns a cursor over that row, selected by its
 * newly generated contribution_id. The values come from the owning FetchContributionCallable: its
 * collectionId, its request's filter, path and mimeType fields, and a timestamp.
 */
package app.collection.sync.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CursorQuery;

public class InsertContributionQuery implements CursorQuery {
  public final FetchContributionCallable parent;

  public InsertContributionQuery(FetchContributionCallable parent) {
    this.parent = parent;
  }

  @Override public Cursor query(SQLiteDatabase db) {

    // The generated id is both stored and reused as the lookup key for the cursor returned below.
    String contributionId = parent.repository.idSupplier.get();
    Long timestamp = parent.contribution.timestamp;

    ContentValues values = new ContentValues();

    values.put("collection_id", parent.collectionId);
    values.put("contribution_id", contributionId);
    values.put("local_path", parent.contribution.filter);
    values.put("uri", parent.contribution.path);
    values.put("mime_type", parent.contribution.mimeType);
    // New rows start with deleted = 0, so the non-deleted queries include them and the deleted
    // ones skip them.
    values.put("deleted", 0);

    // With no request timestamp, the value comes from repository.timestampSupplier instead.
    if (timestamp != null) {
      values.put("timestamp", timestamp);
    } else {
      values.put("timestamp", parent.repository.timestampSupplier.get());
    }

    db.insert("continuum_collection_contributions", null, values);

    Cursor c = db.query("continuum_collection_contributions",
        null,
        "contribution_id = ?",
        new String[] { contributionId },
        null,
        null,
        null,
        null);

    // The cursor is handed back unclosed for the caller's query executor to consume.
    return c;
  }
}
