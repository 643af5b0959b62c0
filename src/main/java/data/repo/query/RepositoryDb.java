/*
 * Holds a database connection plus per-table cursor mappers used by ArtworkQuery, PersonQuery,
 * TimeInfoQuery and TextQuery. Those query objects read the mapper they need from this instance
 * and call the static executeQuery. executeQuery opens a session on the connection and maps the
 * raw query's cursor.
 */
package data.repo.query;

import android.database.Cursor;

import app.asset.query.RawQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.model.setting.ArtworkRecord;
import app.model.setting.AuthorRecord;
import app.model.setting.Key;
import app.model.setting.MediaRecord;
import app.model.setting.Options;
import app.source.DatabaseSource;
import app.source.sqlite.SqliteDataSource;
import data.repo.DbSource;

public class RepositoryDb implements DbSource {

    public final DatabaseSource connection;
    public final Converter<Cursor, ArtworkRecord> artworkMapper;
    public final Converter<Cursor, AuthorRecord> personMapper;
    public final Converter<Cursor, Key> timeInfoMapper;
    public final Converter<Cursor, MediaRecord> textMapper;

    public RepositoryDb(DatabaseSource connection, Converter<Cursor, ArtworkRecord> artworkMapper, Converter<Cursor, AuthorRecord> personMapper, Converter<Cursor, Key> timeInfoMapper, Converter<Cursor, MediaRecord> textMapper, Converter<Cursor, Options> optionsColumnSetter) {
        this.connection = connection;
        this.artworkMapper = artworkMapper;
        this.personMapper = personMapper;
        this.timeInfoMapper = timeInfoMapper;
        this.textMapper = textMapper;
    }

    /**
     * Requires the connection to be a SqliteDataSource whose opened session is a QueryExecutor, or
     * the casts throw ClassCastException. A new session is opened on every call.
     */
    public static Object executeQuery(RepositoryDb repo, String sql, String[] args, Converter mapper) {
        Session session = ((SqliteDataSource) repo.connection).open();
        RawQuery query = new RawQuery(sql, args);
        Object result = ((QueryExecutor) session).query(query, mapper);
        return result;
    }
}
