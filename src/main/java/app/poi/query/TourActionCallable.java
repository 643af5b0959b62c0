/*
 * Rx factory that opens a session on the PoiDetailRepository's SQLite data source, runs the stored
 * CursorQuery through the stored Converter and returns the finished result wrapped in a Single.
 */
package app.poi.query;

import app.db.CursorQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.source.sqlite.SqliteDataSource;

public class TourActionCallable implements rx.functions.Func0 {
    public final PoiDetailRepository action;
    public final CursorQuery request;
    public final Converter converter;

    public TourActionCallable(PoiDetailRepository action,
                              CursorQuery request,
                              Converter converter) {
        this.action = action;
        this.request = request;
        this.converter = converter;
    }

    @Override
    public Object call() {
        Session session = ((SqliteDataSource) action.database).open();
        // The query runs here inside call(), on the calling thread, before the Single exists, and
        // Single.just only replays the finished value.
        return rx.Single.just(
                ((QueryExecutor) session).query(
                        this.request,
                        this.converter
                )
        );
    }
}
