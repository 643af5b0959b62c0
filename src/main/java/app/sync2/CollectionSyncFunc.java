/*
 * Marks an item of a collection deleted on the repository's query executor and exposes the outcome
 * as a Completable. The task pairs the given collection's id with this function's collectionId.
 */
package app.sync2;

import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.MarkItemDeleted;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.model.Collection2;
import rx.functions.Func1;
import rx.Completable;

public class CollectionSyncFunc implements Func1 {

    public final CollectionLoader collection;

    public final String collectionId;

    public CollectionSyncFunc(CollectionLoader collection, String collectionId) {
        this.collection = collection;
        this.collectionId = collectionId;
    }

    @Override
    public Object call(Object object) {
        Collection2 collection = (Collection2) object;
        CollectionRepository database = (CollectionRepository) this.collection.database;
        Session session = database.database;
        MarkItemDeleted task = new MarkItemDeleted(database, collection.collectionId, collectionId);
        // The session must also be a QueryExecutor or this cast throws. The task is submitted as
        // soon as call runs, not on subscription, and subscribing then waits on the future in a
        // blocking way.
        QueryExecutor queryExecutor = (QueryExecutor) session;
        // The marking is submitted to the executor, and the returned value completes when it finishes
        // and reports any failure.
        return Completable.fromFuture(queryExecutor.executor.submit(new DbTaskRunnable(queryExecutor, task)));
    }
}
