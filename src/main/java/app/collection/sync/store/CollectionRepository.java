/*
 * Reads and writes collection data in SQLite through the same Session that ApiIdResolver uses,
 * cast to QueryExecutor at each call. Reads are wrapped in Single.defer, so the query runs anew on
 * each subscription; addItem is queued on the executor's pool at call time and exposed as a
 * Completable tied to its Future. CountItemsCall reads this repository's session and countMapper.
 */
package app.collection.sync.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.db.CursorListConverter;
import app.db.DbTaskRunnable;
import app.db.DbWriteTask;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.functional.Supplier;
import app.data.store.DataSource;
import app.model.Collection2;
import app.model.CollectionItem;
import app.model.Contribution;

public class CollectionRepository implements DataSource {
  public final Session database;
  public final Supplier<Long> timestampSupplier;
  public final Supplier<String> idSupplier;
  public final Converter<Cursor, List<Collection2>> collectionMapper;
  public final Converter<Cursor, List<CollectionItem>> itemMapper;
  public final Converter<Cursor, List<Contribution>> contributionMapper;
  /**
   * Kept as a plain converter, since a COUNT(*) cursor yields one value rather than a list;
   * CountItemsCall uses it.
   */
  public final Converter<Cursor, Integer> countMapper;

  public CollectionRepository(Session database,
                              Supplier<String> idSupplier,
                              Supplier<Long> timestampSupplier,
                              Converter<Cursor,Collection2> collectionMapper,
                              Converter<Cursor, Integer> countMapper,
                              Converter<Cursor, CollectionItem> itemMapper,
                              Converter<Cursor, Contribution> contributionMapper
  ) {
    this.database = database;
    this.timestampSupplier = timestampSupplier;
    // Row mappers are wrapped so each query yields a list with one element per cursor row.
    this.collectionMapper =new CursorListConverter<>(collectionMapper);
    this.idSupplier = idSupplier;
    this.countMapper = countMapper;
    //
    this.itemMapper = new CursorListConverter<>(itemMapper);
    this.contributionMapper = new CursorListConverter<>(contributionMapper);
  }

  @Override
  public rx.Completable addItem(final String collectionId,final String nodeId,final Long timestamp) {
    DbWriteTask write = new DbWriteTask() {
      @Override
      public void run(SQLiteDatabase db) {
      //insert the new item in the database
        // delete possible existing item (with deleted state if necessary)
        db.delete("continuum_collection_items", "collection_id = ? AND node_id = ?", new String[]{collectionId, nodeId});
        ContentValues itemValues = new ContentValues();
        itemValues.put("collection_id", collectionId);
        itemValues.put("node_id", nodeId);
        // New or re-added items always start live, so an item marked deleted by MarkItemDeleted
        // comes back as a fresh row; the insert sets no api_id, so any server id the old row had
        // is gone.
        itemValues.put("deleted", 0);
        // use the timestamp argument when given, otherwise the time comes from the supplier
        Long itemTimestamp = timestamp;
        itemValues.put("timestamp", itemTimestamp == null ? timestampSupplier.get() : itemTimestamp);
        db.insert("continuum_collection_items", null, itemValues);
      }
    };
    // Throws ClassCastException if the session is not also a QueryExecutor.
    QueryExecutor queryExecutor = (QueryExecutor) database;
    // The write is queued at once; the returned value completes when the insert has run.
    return rx.Completable.fromFuture(queryExecutor.executorService.submit(new DbTaskRunnable(queryExecutor, write)));
  }

  @Override
  public rx.Single<List<Collection2>> getCollections() {
    // Deferral means the table is read when subscribed, and again on every re-subscription, not
    // when this method is called.
    return  rx.Single.defer(new rx.functions.Func0() {
      @Override
      public Object call() {
        // CollectionsQuery returns rows whose deleted is not 1, oldest timestamp first; the Func0
        // passed in is this anonymous instance.
        List<Collection2> result = ((QueryExecutor) database).query(new CollectionsQuery(this), collectionMapper);
        return rx.Single.just(result);
      }
    });
  }

  @Override
  public rx.Single<List<CollectionItem>> getItems(final String collectionId) {
    return  rx.Single.defer(new rx.functions.Func0() {
      @Override
      public Object call() {
        // The collection id reaches QueryCollectionItemIds wrapped in CollectionArgs with this
        // repository; the mapper turns each row into a CollectionItem.
        List<CollectionItem> result = ((QueryExecutor) database).query(new QueryCollectionItemIds(new CollectionArgs(CollectionRepository.this, collectionId)), itemMapper);
        return rx.Single.just(result);
      }
    });
  }

  /**
   * The collection whose items QueryCollectionItemIds lists.
   */
  public static class CollectionArgs {
    public final CollectionRepository repository;
    public final String collectionId;

    public CollectionArgs(CollectionRepository repository, String collectionId) {
      this.repository = repository;
      this.collectionId = collectionId;
    }
  }
}
