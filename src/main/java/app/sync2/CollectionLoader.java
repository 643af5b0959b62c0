/*
 * Finds the collection tied to a given id string and creates it when the lookup yields nothing,
 * returning it as a Single. Both the lookup and the insert go through the loader's repository and
 * are deferred until subscription.
 */
package app.sync2;

import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.FetchCollectionsByTag;
import app.collection.sync.store.InsertCollectionCallable;
import app.data.store.DataSource;
import app.functional.Converter;
import app.model.Collection2;
import app.model.request.CollectionRequest;
import rx.Single;

import java.io.File;

public class CollectionLoader implements Loader {

    public final DataSource database;

    public final String collectionId;

    public CollectionLoader(DataSource database, Converter<File, String> tarCompressor, String collectionId) {
        this.database = database;
        this.collectionId = collectionId;
    }

    public final Single<Collection2> loadCollection() {
        // Single.defer reruns the lookup on each subscription, so every subscriber sees the
        // current database state.
        return Single.defer(new FetchCollectionsByTag((CollectionRepository) database, collectionId)).flatMap(optional -> {

            // On a null result, a request whose only set field is description, holding
            // collectionId, is inserted and its Single returned in place of the lookup.
            if (optional == null) {
                CollectionRequest.Builder builder = new CollectionRequest.Builder();
                builder.description = CollectionLoader.this.collectionId;
                CollectionRequest request = new CollectionRequest(builder);
                return Single.defer(new InsertCollectionCallable((CollectionRepository) database, request));
            }

            return Single.just(optional);
        });
    }
}
