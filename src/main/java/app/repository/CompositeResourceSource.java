/*
 * Fans each ContentService call out to every source in the list and combines what they return.
 * Item streams are merged, so items from different sources interleave in arrival order rather than
 * source order. List results are flattened into one list through mergeResults. The first error
 * from any source ends the combined stream.
 */
package app.repository;

import app.data.remote.ContentService;
import app.model.extra.Stamp;
import app.model.feature.Item;

import rx.functions.Func1;
import rx.Observable;
import rx.Single;

import java.util.ArrayList;
import java.util.List;

public class CompositeResourceSource implements ContentService {

    /**
     * The list is stored, not copied, so later changes made to it by its owner affect the next
     * calls.
     */
    public final List<ContentService> sources;

    public CompositeResourceSource(List<ContentService> sources) {
        this.sources = sources;
    }

    @Override
    public Observable<Item> getItem(String key) {
        List<Observable<Item>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getItem(key));
        }

        // With an empty source list the merge completes at once without emitting.
        return Observable.merge(results);
    }

    @Override
    public Single<List<Stamp>> getScenarios(String key) {
        List<Observable<List<Stamp>>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getScenarios(key).toObservable());
        }

        return mergeResults(results);
    }

    @Override
    public Single<List<Stamp>> getAllScenarios() {
        List<Observable<List<Stamp>>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getAllScenarios().toObservable());
        }

        return mergeResults(results);
    }

    @Override
    public Observable<Item> getRootItem() {
        List<Observable<Item>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getRootItem());
        }

        return Observable.merge(results);
    }

    @Override
    public Observable<Item> getChildItem(String key) {
        List<Observable<Item>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getChildItem(key));
        }

        return Observable.merge(results);
    }

    /**
     * Concatenates the list emitted by each source into a single list: sources returning [a, b]
     * and [c] give one list of a, b and c, in whatever order they arrive. With no sources, toList
     * still emits one empty list, so the Single succeeds.
     */
    public final <E> Single<List<E>> mergeResults(List<Observable<List<E>>> results) {
        return
            Observable.merge(results)
                .flatMap(new Func1() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public Object call(Object input) {
                        return Observable.from((List) input);
                    }
                })
                .toList()
                .toSingle()
        ;
    }
}
