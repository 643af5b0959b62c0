/*
 * Loads the whole inventory, or searches it by text, as Observable item lists.
 */
package app.data.remote;

import rx.Observable;

import app.model.feature.Item;

import java.util.List;

public interface InventoryService {
    Observable<List<Item>> loadInventory();

    Observable<List<Item>> searchInventory(String searchText);
}
