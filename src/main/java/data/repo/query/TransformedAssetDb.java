/*
 * Looks up transformed assets related to a pid, filtered by usage and language, and maps the
 * cursor rows into Item lists. The query is deferred, so it runs on each subscription rather than
 * when fetchRelatedAssets is called.
 */
package data.repo.query;

import android.database.Cursor;

import app.asset.query.RawQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.model.feature.Item;
import app.source.DatabaseSource;
import app.source.sqlite.SqliteDataSource;
import data.repo.TourSource;

import rx.Single;
import rx.functions.Func0;

import java.util.List;

public class TransformedAssetDb implements TourSource {
    public final DatabaseSource connection;
    public final Converter<Cursor, List<Item>> mapper;

    public TransformedAssetDb(DatabaseSource connection, Converter<Cursor, List<Item>> mapper) {
        this.connection = connection;
        this.mapper = mapper;
    }

    public Single<List<Item>> fetchRelatedAssets(final String relatedPid, final String usage, final String language) {
        return Single.defer(new Func0() {

            @Override
            public Object call() {
                // usage and language are LIKE patterns, so % or _ in them act as wildcards. Rows
                // with a NULL language match any requested language.
                String query = "SELECT * FROM VIEW_RELATED_TRANSFORMED_ASSET WHERE related_pid = ? AND usage LIKE ? AND (language LIKE ? OR language IS NULL)";
                String[] queryArgs = new String[]{relatedPid, usage, language};
                Converter<Cursor, List<Item>> mapper = TransformedAssetDb.this.mapper;
                // A fresh session is opened per subscription, and the connection must be a
                // SqliteDataSource for the cast to succeed.
                Session session = ((SqliteDataSource) connection).open();
                RawQuery rawQuery = new RawQuery(query, queryArgs);
                Object value = ((QueryExecutor) session).query(rawQuery, mapper);
                return Single.just(value);
            }
        });
    }
}
