package app.data.remote;

import i.m;

import app.model.feature.Item;

import java.util.List;

/**
 * searchInventory takes the raw search text, while loadInventory takes no filter.
 */
public interface InventoryService {
    m<List<Item>> loadInventory();

    m<List<Item>> searchInventory(String searchText);
}
