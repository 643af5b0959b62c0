/*
 * Loads the assets related to one pid. call opens a session, runs a RelatedAssetQuery that reads
 * this loader's fields, and wraps the assetLoader's Item list in a single-value Observable.
 */
package app.data.query;

import app.db.CursorQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.source.sqlite.SqliteDataSource;

public class RelatedAssetLoader implements rx.functions.Func0 {

    public final AssetRepository repository;

    public final String relatedPid;

    /**
     * usage and language are used as SQL LIKE patterns. "%" matches any non-null value, and "_"
     * matches exactly one character.
     */
    public final String usage;

    public final String language;

    public RelatedAssetLoader(AssetRepository repository, String relatedPid, String usage, String language) {
        this.repository = repository;
        this.relatedPid = relatedPid;
        this.usage = usage;
        this.language = language;
    }

    @Override
    public Object call() {
        Session session = ((SqliteDataSource) repository.endpoint).open();
        CursorQuery assetQuery = new RelatedAssetQuery(this);
        return rx.Observable.just(((QueryExecutor) session).query(assetQuery
                , repository.assetLoader));
    }
}
