/*
 * Acts as the second filter of the search pipeline. It copies an item's fields into a PageConfig
 * and asks the repository's page matcher whether the task's criteria accept it.
 */
package app.search;

import app.model2.Details;
import e.a.b.t.config.PageConfig;

public class ProviderFetchMapper implements rx.functions.Func1
{
    public final SearchTask parent;

    public ProviderFetchMapper(SearchTask parent)
    {
        this.parent = parent;
    }

    @Override
    public Object call(Object o)
    {
        Details assetIndex = (Details) o;
        PageConfig.Builder builder = new PageConfig.Builder();
        // Fields are remapped: title becomes id, subject becomes url and description becomes
        // title. The matcher's id, url and title text checks therefore search these values.
        builder.id = assetIndex.title;
        builder.url = assetIndex.subject;
        builder.title = assetIndex.description;
        builder.tags = assetIndex.tags;
        return parent.repository.resultFilter.matches(parent.criteria, new PageConfig(builder));
    }
}
