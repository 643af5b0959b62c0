/*
 * Runs a search when called. It lists the children of the query node and flattens them into single
 * items. It keeps those the POI engine marks visible and the page matcher accepts, turns each into
 * a result in order, and collects the results into one list.
 */
package app.search;

import e.a.b.t.config.PageResult;
import e.a.b.t.rx.func.FlattenFunc;

public class SearchTask implements rx.functions.Func0
{
    public final SearchRepository repository;
    public final String query;
    public final PageResult criteria;

    public SearchTask(SearchRepository repository, String query, PageResult criteria)
    {
        this.repository = repository;
        this.query = query;
        this.criteria = criteria;
    }

    @Override
    public Object call()
    {
        return repository.remoteSource.getChildren(query)
            .flatMapObservable(new FlattenFunc())
            .filter(new PoiVisibilityMapper(this))
            .filter(new ProviderFetchMapper(this))
            .concatMap(new SearchQueryMapper(this))
            .toList();
    }
}
