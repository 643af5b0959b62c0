/*
 * Deletes the continuum_collections rows whose _id matches the given id when the task runs against
 * a database.
 */
package app.collection.sync.store;

import android.database.sqlite.SQLiteDatabase;
import app.db.DbWriteTask;

public class DeleteCollectionOp implements DbWriteTask {

  public final String id;

  public DeleteCollectionOp(CollectionRepository store, String id) {
    this.id = id;
  }

  @Override public void run(SQLiteDatabase db) {
    // The id is bound as an argument, not pasted into the SQL. A missing row means nothing is
    // deleted and no error is raised.
    db.delete("continuum_collections", "_id = ?", new String[] { id });
  }
}
