/*
 * Counts item rows for the call's collection and node pair whose deleted is not 1, so rows
 * soft-deleted by MarkItemDeleted are left out; the result is one row, one column.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class CountItemsQuery implements CursorQuery {
  public final CountItemsCall params;

  public CountItemsQuery(CountItemsCall params) {
    this.params = params;
  }

  @Override
  public Cursor query(SQLiteDatabase db) {
    return db.rawQuery("SELECT COUNT(*) "
            + " FROM continuum_collection_items"
            + " WHERE deleted  != 1 "
            + " AND collection_id = ? "
            + " AND node_id = ?",
        new String[] { params.collectionId, params.nodeId });
  }
}
