/*
 * Builds one search result from a Details item and its related items. Id, title and subject come
 * from the item. The image URL comes from a related item whose usage equals the icon identifier
 * the POI engine returns for the item.
 */
package app.search;

import app.model.feature.Item;
import app.model2.Details;
import app.model2.Scope;
import app.model3.FallbackRelationData;
import app.view.compat.AppUtils;

import java.util.List;

public class SearchResultMapper implements rx.functions.Func1
{
    public final SearchQueryMapper owner;
    public final Details request;

    public SearchResultMapper(SearchQueryMapper owner, Details request)
    {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object call(Object o)
    {
        List<Item> items = (List<Item>) o;
        String iconItemIdentifier = owner.parent.repository.poiSource.getSearchPoiIcon(request.id);
        String imageUri = null;

        if (iconItemIdentifier != null)
        {
            // Every item is checked without breaking, so when several share that usage, the last
            // one's resolved URI wins. With no icon identifier or no match, the image URL stays
            // null.
            for (Item item : items)
            {
                if (iconItemIdentifier.equals(item.usage))
                    imageUri = AppUtils.uriToString(owner.parent.repository.localStore.resolve(Scope.GLOBAL, item));
            }
        }

        FallbackRelationData.Builder builder = new FallbackRelationData.Builder();
        builder.title = request.title;
        builder.id = request.id;
        builder.subtitle = request.subject;
        builder.imageUrl = imageUri;
        return new FallbackRelationData(builder);
    }
}
