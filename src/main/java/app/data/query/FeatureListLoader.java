/*
 * Loads the features that a query selects, adds each one's related assets and geodata, and emits
 * the results as an Observable. call opens a session on the repository's source, whose sessions
 * must also be QueryExecutors, and converts the cursor with featureLoader. A null or empty list
 * gives an empty Observable. Otherwise each feature is first zipped with its deferred
 * RelatedAssetLoader result through ListMerger, then with its deferred GeoLoader result through
 * WaypointMerger.
 */
package app.data.query;

import app.db.CursorQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.model2.Feature;
import app.source.sqlite.SqliteDataSource;

import rx.Observable;
import rx.internal.util.UtilityFunctions;

import java.util.ArrayList;
import java.util.List;

public class FeatureListLoader implements rx.functions.Func0 {

    public final CursorQuery query;
    public final AssetRepository repository;

    public final String language;

    public FeatureListLoader(AssetRepository repository, CursorQuery featureQuery, String language) {
        this.repository = repository;
        this.query = featureQuery;
        this.language = language;
    }

    @Override
    public Object call() {
        Session session = ((SqliteDataSource) repository.endpoint).open();
        List<Feature> features = ((QueryExecutor) session).query(query, repository.featureLoader);
        // concatMap with identity subscribes to the per-feature pipelines one after another.
        // Features therefore come out in query order, each after both of its lookups finish.
        return (app.view.compat.AppUtils.isListNullOrEmpty(features))
                ?Observable.empty()
                :Observable.from(addMarkerDetails(features,language))
                .concatMap(UtilityFunctions.identity());
    }

    // Attaches the related assets and the geodata to each feature
    private List<Observable<Feature>>addMarkerDetails(List<Feature> features, String language) {
        List<Observable<Feature>> detailed = new ArrayList<>();
        for (Feature feature : features) {
            // The usage pattern "%" lets RelatedAssetQuery match any non-null usage. defer holds
            // off each lookup until the zip subscribes, not while this list is being built.
            Observable<Feature> diff = Observable.just(feature)
                    .zipWith(Observable.defer(new RelatedAssetLoader(repository, feature.id, "%", language)), new ListMerger(this))
                    .zipWith(Observable.defer(new GeoLoader(repository, feature.id)), new WaypointMerger(this));
            detailed.add(diff);
        }
        return detailed;
    }
}
