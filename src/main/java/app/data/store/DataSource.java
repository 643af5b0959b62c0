/*
 * Reactive read and write access to local collections and their items, returned as RxJava Singles
 * and Completables.
 */
package app.data.store;

import java.util.List;

import app.model.Collection2;
import app.model.CollectionItem;

public interface DataSource {
    rx.Completable addItem(String collectionId, String nodeId, Long timestamp);

    rx.Single<List<Collection2>> getCollections();

    rx.Single<List<CollectionItem>> getItems(String collectionId);
}
