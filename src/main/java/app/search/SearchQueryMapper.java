/*
 * Fetches an accepted item's related assets in the session locale, passing "%" as the second
 * argument, and maps them into one result with SearchResultMapper. The result is returned as an
 * Observable so that concatMap keeps item order.
 */
package app.search;

import app.model2.Details;
import data.repo.query.TransformedAssetDb;

public class SearchQueryMapper implements rx.functions.Func1
{
    public final SearchTask parent;

    public SearchQueryMapper(SearchTask parent)
    {
        this.parent = parent;
    }

    @Override
    public Object call(Object o)
    {
        Details details = (Details) o;
        return ((TransformedAssetDb) parent.repository.api).fetchRelatedAssets(details.id, "%", parent.repository.session.getLocale())
            .map(new SearchResultMapper(this, details))
            .toObservable();
    }
}
