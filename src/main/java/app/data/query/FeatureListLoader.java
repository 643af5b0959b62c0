package app.data.query;

import app.db.CursorQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.model2.Feature;
import app.source.sqlite.SqliteDataSource;

import i.c0.e.r;
import i.m;

import java.util.ArrayList;
import java.util.List;

public class FeatureListLoader implements i.b0.d_2 {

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
        // The endpoint must be a SqliteDataSource, or the cast throws ClassCastException.
        Session session = ((SqliteDataSource) repository.endpoint).open();
        List<Feature> features = ((QueryExecutor) session).query(query, repository.featureLoader);
        return (d.b.a.b.b.p.k.F(features))
                ?i.c0.a.e_2.d
                :m.l(addMarkerDetails(features,language))
                .c(new r());
    }

    // Attaches the related assets and the geodata to each feature
    private List<m<Feature>>addMarkerDetails(List<Feature> features, String language) {
        // One entry per input feature, in the same order.
        List<m<Feature>> detailed = new ArrayList<>();
        for (Feature feature : features) {
            // The feature id serves as the pid; "%" matches any usage. ListMerger sets items
            // first, and WaypointMerger copies via toBuilder, so those items survive.
            m<Feature> diff = new i.c0.e.k<>(feature)
                    .y(m.e(new RelatedAssetLoader(repository, feature.id, "%", language)), new ListMerger(this))
                    .y(m.e(new GeoLoader(repository, feature.id)), new WaypointMerger(this));
            detailed.add(diff);
        }
        return detailed;
    }
}
