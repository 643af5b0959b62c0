/*
 * Maps a Collection2 to a deferred Single that counts items through the repository, for that
 * collection's id and this function's collectionId.
 */
package app.sync2;

import app.collection.sync.store.CountItemsCall;
import app.collection.sync.store.CollectionRepository;
import app.model.Collection2;
import rx.functions.Func1;
import rx.Single;

public class ContributionQueryFunc implements Func1 {

    public final CollectionLoader collection;

    public final String collectionId;

    public ContributionQueryFunc(CollectionLoader collection, String collectionId) {
        this.collection = collection;
        this.collectionId = collectionId;
    }

    @Override
    public Object call(Object object) {
        Collection2 collection = (Collection2) object;
        CollectionRepository database = (CollectionRepository) this.collection.database;
        // Deferring means the count runs only when subscribed, and again for each new subscriber.
        return Single.defer(new CountItemsCall(database, collection.collectionId, collectionId));
    }
}
