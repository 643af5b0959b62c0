package app.data.remote;

import rx.Observable;
import rx.Single;

import app.model.extra.Stamp;
import app.model.feature.Item;

import java.util.List;

/**
 * Item lookups return an Observable, while the scenario lists return a Single.
 */
public interface ContentService {
    Observable<Item> getItem(String id);

    Observable<Item> getChildItem(String id);

    Observable<Item> getRootItem();

    Single<List<Stamp>> getAllScenarios();

    Single<List<Stamp>> getScenarios(String nodePid);
}
