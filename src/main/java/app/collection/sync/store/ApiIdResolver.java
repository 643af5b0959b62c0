/*
 * Translates between local row ids and server ids, kept in the api_id column, for collections,
 * contributions and collection items. Each lookup runs a one-column CursorQuery through the
 * QueryExecutor with the shared converter and keeps the first value or null, while setApiId queues
 * an update on the executor's thread pool. The static checkArgs builds the String arrays for these
 * queries and for the query and delete classes beside it.
 */
package app.collection.sync.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.db.CursorListConverter;
import app.db.CursorQuery;
import app.db.DbTaskRunnable;
import app.db.DbWriteTask;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.data.store.LocalStore;

public class ApiIdResolver implements LocalStore {

  /**
   * Wraps the row mapper in a CursorListConverter; every query here selects exactly one column for
   * it to read.
   */
  public final Converter<Cursor, List<String>> stringListConverter;
  public final QueryExecutor queryExecutor;

  public ApiIdResolver(Session database, Converter<Cursor,String> rowMapper) {
    // The session must also be a QueryExecutor, or this cast throws ClassCastException;
    // CollectionRepository makes the same cast on the same session.
    this.queryExecutor = (QueryExecutor) database;
    stringListConverter = new CursorListConverter<String>(rowMapper);
  }

  /**
   * Retrieves the local collection id from the collection remote id.
   *
   * @param remoteId the remoteId
   * @return the localId of the collection, or null if none is linked to the remoteId
   */

  @Override
  public String findLocalId(final String remoteId) {
    List<String> collectionNames;
    CursorQuery query = new CursorQuery() {
      @Override
      public Cursor query(SQLiteDatabase db) {
        return db.query("continuum_collections",
            checkArgs(ApiIdResolver.this, "_id"),
            "api_id = ?",
            checkArgs(ApiIdResolver.this, remoteId), null, null, null
        );
      }
    };
    collectionNames = queryExecutor.query(query, stringListConverter);
    // With no ORDER BY, if several collections share an api_id the one SQLite returns first wins;
    // no match gives null.
    return app.view.compat.AppUtils.hasItems(collectionNames) ? collectionNames.get(0) : null;
  }


  @Override
  public void setApiId(final String localId, final String serverId) {
    DbWriteTask write = new DbWriteTask() {
      @Override
      public void run(SQLiteDatabase db) {
        ContentValues remoteId = new ContentValues();
        remoteId.put("api_id", serverId);
        db.update("continuum_collections", remoteId, "_id = ?", checkArgs(ApiIdResolver.this, localId));
      }
    };
    // The update is queued and this method returns at once; the Future from submit is dropped, so
    // callers cannot wait on the write here. An unknown localId updates zero rows.
    queryExecutor.executorService.submit(new DbTaskRunnable(queryExecutor, write));
  }

  @Override
  public String getApiId(final String localId) {
    List<String> apiIds;
    CursorQuery query = new CursorQuery() {
      @Override
      public Cursor query(SQLiteDatabase db) {
        return db.query("continuum_collections",
            checkArgs(ApiIdResolver.this, "api_id"),
            "_id = ?",
            checkArgs(ApiIdResolver.this, localId), null, null, null
        );
      }
    };
    apiIds = queryExecutor.query(query, stringListConverter);
    return app.view.compat.AppUtils.hasItems(apiIds) ? apiIds.get(0) : null;
  }

  /**
   * Returns the varargs array unchanged, so checkArgs(r, "a", "b") is the array {"a", "b"}; a null
   * resolver makes throw null raise NullPointerException before any query is built.
   */
  public static String[] checkArgs(ApiIdResolver apiIdResolver, String ...args)  {
    if(apiIdResolver==null) throw null;
    return args;
  }

  @Override
  public String getContributionApiId(final String contributionId) {
    List<String> apiIds;
    CursorQuery query = new CursorQuery() {
      @Override
      public Cursor query(SQLiteDatabase db) {
        return db.query("continuum_collection_contributions",
            checkArgs(ApiIdResolver.this, "api_id"),
            "contribution_id = ?",
            checkArgs(ApiIdResolver.this, contributionId), null, null, null
        );
      }
    };
    apiIds = queryExecutor.query(query, stringListConverter);
    return app.view.compat.AppUtils.hasItems(apiIds) ? apiIds.get(0) : null;
  }

  @Override
  public String getItemApiId(final String collectionId, final String nodeId) {
    List<String> apiIds;
    CursorQuery query = new CursorQuery() {
      @Override
      public Cursor query(SQLiteDatabase db) {
        // An item is keyed by its collection and node pair, so both ids are bound in that order to
        // the two placeholders.
        return db.query("continuum_collection_items",
            checkArgs(ApiIdResolver.this, "api_id"),
            "collection_id = ? AND node_id = ?",
            checkArgs(ApiIdResolver.this, collectionId, nodeId), null, null, null
        );
      }
    };
    apiIds = queryExecutor.query(query, stringListConverter);
    return app.view.compat.AppUtils.hasItems(apiIds) ? apiIds.get(0) : null;
  }
}
