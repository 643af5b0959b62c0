package app.data.remote;

import i.m;
import i.r;

import app.model.extra.Stamp;
import app.model.feature.Item;

import java.util.List;

/**
 * Item lookups return i.m, while the scenario lists return i.r.
 */
public interface ContentService {
    m<Item> getItem(String id);

    m<Item> getChildItem(String id);

    m<Item> getRootItem();

    r<List<Stamp>> getAllScenarios();

    r<List<Stamp>> getScenarios(String nodePid);
}
