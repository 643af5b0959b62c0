/*
 * Maps a Collection2 to the items the loader's repository returns for that collection's id.
 */
package app.sync2;

import app.collection.sync.store.CollectionRepository;
import app.model.Collection2;
import rx.functions.Func1;

public class CollectionItemFunc implements Func1 {

    public final CollectionLoader collection;

    public CollectionItemFunc(CollectionLoader collection) {
        this.collection = collection;
    }

    @Override
    public Object call(Object object) {
        Collection2 collection = (Collection2) object;
        // The local collection shadows the field, so this.collection is needed to reach the
        // loader.
        return ((CollectionRepository) this.collection.database).getItems(collection.collectionId);
    }
}
