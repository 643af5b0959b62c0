/*
 * Loads the geodata for one pid. call opens a session, runs a GeoQuery that reads this loader's
 * pid, and wraps the geoLoader result in a single-value Observable, which WaypointMerger consumes
 * in FeatureListLoader.
 */
package app.data.query;

import app.db.CursorQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.source.sqlite.SqliteDataSource;

public class GeoLoader implements rx.functions.Func0 {
    public final AssetRepository repository;
    public final String pid;

    public GeoLoader(AssetRepository repository, String pid) {
        this.repository = repository;
        this.pid = pid;
    }

    @Override
    public Object call() {
        Session session = ((SqliteDataSource) repository.endpoint).open();
        CursorQuery assetQuery = new GeoQuery(this);
        return rx.Observable.just(((QueryExecutor) session).query(assetQuery
                , repository.geoLoader));
    }
}
