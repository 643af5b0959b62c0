package app.repository;

import app.data.remote.ContentService;
import app.model.extra.Stamp;
import app.model.feature.Item;

import i.b0.e_2;
import i.m;
import i.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Invokes every source in list order for each call, then combines what they return.
 */
public class CompositeResourceSource implements ContentService {

    public final List<ContentService> sources;

    public CompositeResourceSource(List<ContentService> sources) {
        // The list is kept by reference, so later changes to it affect every call.
        this.sources = sources;
    }

    @Override
    public m<Item> getItem(String key) {
        List<m<Item>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getItem(key));
        }

        return m.o(results);
    }

    @Override
    public r<List<Stamp>> getScenarios(String key) {
        List<m<List<Stamp>>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getScenarios(key).m());
        }

        return mergeResults(results);
    }

    @Override
    public r<List<Stamp>> getAllScenarios() {
        List<m<List<Stamp>>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getAllScenarios().m());
        }

        return mergeResults(results);
    }

    @Override
    public m<Item> getRootItem() {
        List<m<Item>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getRootItem());
        }

        return m.o(results);
    }

    @Override
    public m<Item> getChildItem(String key) {
        List<m<Item>> results = new ArrayList<>();

        for (ContentService resourceSource : sources) {
            results.add(resourceSource.getChildItem(key));
        }

        return m.o(results);
    }

    /**
     * Used for both scenario queries so that they combine their per-source lists the same way.
     */
    public final <E> r<List<E>> mergeResults(List<m<List<E>>> results) {
        return
            m.o(results)
                .k(new e_2() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public Object call(Object input) {
                        // Does the same as ListFlattenFunction.
                        return m.l((List) input);
                    }
                })
                .v()
                .w()
        ;
    }
}
