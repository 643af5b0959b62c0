/*
 * Finds the api_id of the collection owning the item with a given server id, joining on
 * items.collection_id = collection._id; deleted flags are not filtered, so soft-deleted items
 * still match.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class ItemCollectionApiIdQuery implements CursorQuery {
  public final String apiId;

  public ItemCollectionApiIdQuery(ApiIdResolver resolver, String apiId) {

    this.apiId = apiId;
  }

  @Override
  public Cursor query(SQLiteDatabase db) {
    return db.rawQuery("SELECT "
            + "collection.api_id"
            + " FROM "
            + "continuum_collections collection, "
            + "  continuum_collection_items items "
            + "WHERE "
              + "items.collection_id = collection._id "
            + "AND " + "items.api_id = ? ",

        new String[]{apiId});
  }
}
