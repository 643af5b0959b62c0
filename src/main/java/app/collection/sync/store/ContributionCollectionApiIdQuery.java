/*
 * Finds the api_id of the collection owning the contribution with a given server id, joining on
 * contributions.collection_id = collection._id; deleted flags are not filtered.
 */
package app.collection.sync.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CursorQuery;

public class ContributionCollectionApiIdQuery implements CursorQuery {

  public final String apiId;

  public ContributionCollectionApiIdQuery(ApiIdResolver resolver, String apiId) {
    this.apiId = apiId;
  }

  @Override
  public Cursor query(SQLiteDatabase db) {
    // One row per matching contribution; no match gives an empty cursor.
    return db.rawQuery("SELECT "
            + "collection.api_id"
            + " FROM "
            + "continuum_collections collection, "
            + "  continuum_collection_contributions contributions "
            + "WHERE "
              + "contributions.collection_id = collection._id "
            + "AND " + "contributions.api_id = ? ",

        new String[]{apiId});
  }

}
