/*
 * Sets api_id and uri on the contribution rows whose contribution_id matches, leaving their other
 * columns unchanged.
 */
package app.collection.sync.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.db.DbWriteTask;

public class UpdateContributionOp implements DbWriteTask {

  public final ApiIdResolver repository;
  public final String apiId;
  public final String uri;
  public final String contributionId;

  public UpdateContributionOp(ApiIdResolver repository, String apiId, String uri,
      String contributionId) {
    this.repository = repository;
    this.apiId = apiId;
    this.uri = uri;
    this.contributionId = contributionId;
  }

  @Override public void run(SQLiteDatabase db) {
    ContentValues values = new ContentValues();
    values.put("api_id", apiId);
    // Both values are written together in one update, so the api_id and uri of a row are replaced
    // at once.
    values.put("uri", uri);

    // The single argument fills the one placeholder and goes through checkArgs first.
    String[] args = { contributionId };
    ApiIdResolver.checkArgs(repository, args);

    // A contribution_id with no row updates nothing, and the returned count is ignored.
    db.update("continuum_collection_contributions", values, "contribution_id = ?", args);
  }
}
