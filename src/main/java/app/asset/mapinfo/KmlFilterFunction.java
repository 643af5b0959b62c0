/*
 * Rx mapping that keeps only the items the repository's type converter classifies as KML and turns
 * each into a URI string resolved in global scope, keeping input order.
 */
package app.asset.mapinfo;

import app.model.feature.Item;
import app.model2.Scope;
import app.model3.MediaType2;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class KmlFilterFunction implements Func1 {
    public final MapInfoRepository repository;

    public KmlFilterFunction(final MapInfoRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object call(final Object items) {
        // Each call builds a new list, so an empty input gives an empty list rather than null.
        final List<String> kmlPaths = new ArrayList<>();
        for (final Item item : (List<Item>) items) {
            if (repository.typeCache.convert(item) == MediaType2.KML) {
                kmlPaths.add(app.view.compat.AppUtils.uriToString(repository.mapInfoStore.resolve(Scope.GLOBAL, item)));
            }
        }
        return kmlPaths;
    }
}
