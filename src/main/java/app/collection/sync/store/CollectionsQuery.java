package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

/**
 * Lists the collections that are not soft-deleted, oldest first.
 */
public class CollectionsQuery implements CursorQuery {
  public CollectionsQuery(rx.functions.Func0 caller) {

  }

  @Override
  public Cursor query(SQLiteDatabase db) {
    // A NULL in deleted also drops the row, because NULL != 1 is not true in SQL.
    return db.query("continuum_collections", //Table to query
        null, //columns to return
        "deleted != 1", //WHERE clause
        null, //values for the WHERE clause
        null, //columns for the group by
        null, //columns for the having
        "timestamp ASC"
    );
  }
}
