/*
 * Maps a Collection2 to the result of adding an item through the loader's repository, passing that
 * collection's id, this function's collectionId and null.
 */
package app.sync2;

import app.collection.sync.store.CollectionRepository;
import app.model.Collection2;
import rx.functions.Func1;

public class CollectionFetchFunc implements Func1 {

    public final CollectionLoader collection;

    public final String collectionId;

    public CollectionFetchFunc(CollectionLoader collection, String collectionId) {
        this.collection = collection;
        this.collectionId = collectionId;
    }

    @Override
    public Object call(Object object) {
        Collection2 collection = (Collection2) object;
        // The loader's data source must be a CollectionRepository, or this cast throws
        // ClassCastException.
        return ((CollectionRepository) this.collection.database).addItem(collection.collectionId, collectionId, null);
    }
}
