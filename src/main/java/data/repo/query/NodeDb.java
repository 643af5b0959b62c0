/*
 * Implements MetadataRepository with SQL queries against one database connection, turning each
 * cursor into model objects through injected mappers. Every public lookup wraps its work in
 * Single.defer, so nothing reaches the database until the Single is subscribed, and each
 * subscription reruns the query. All queries go through the static executeQuery, which opens a
 * session and applies the chosen mapper. Single-value lookups then pass the mapped list to
 * firstOrNull, which emits the first element or null.
 */
package data.repo.query;

import android.database.Cursor;
import android.util.Pair;

import app.asset.query.RawQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.model2.Details;
import app.model2.Label;
import app.model2.Listing;
import app.model2.Point3;
import app.model2.Waypoint;
import app.source.DatabaseSource;
import app.source.sqlite.SqliteDataSource;
import app.view.compat.AppUtils;
import util.text.StringUtils;
import data.repo.MetadataRepository;

import rx.Single;
import rx.functions.Func0;
import rx.functions.Func1;

import java.util.List;

public class NodeDb implements MetadataRepository {

    public final Converter<Cursor, List<String>> stringMapper;
    public final Converter<Cursor, List<Listing>> relationMapper;
    public final Converter<Cursor, List<Details>> nodeMapper;
    /**
     * Maps geodata rows to a waypoint paired with its points; getGeodata keeps only the point
     * list.
     */
    public final Converter<Cursor, Pair<Waypoint, List<Point3>>> geodataMapper;
    public final Converter<Cursor, Boolean> booleanMapper;
    public final DatabaseSource connection;
    /**
     * Not final, unlike the other mappers. getBeacons reads it when the query runs, so reassigning
     * it affects later subscriptions.
     */
    public Converter<Cursor, List<Label>> beaconMapper;

    public NodeDb(DatabaseSource connection, Converter<Cursor, List<String>> stringMapper,
                  Converter<Cursor, List<Details>> nodeMapper,
                  Converter<Cursor, List<Listing>> relationMapper,
                  Converter<Cursor, Pair<Waypoint, List<Point3>>> geodataMapper,
                  Converter<Cursor, Boolean> booleanMapper, Converter<Cursor, List<Label>> beaconMapper) {
        this.connection = connection;
        this.stringMapper = stringMapper;
        this.nodeMapper = nodeMapper;
        this.relationMapper = relationMapper;
        this.geodataMapper = geodataMapper;
        this.booleanMapper = booleanMapper;
        this.beaconMapper = beaconMapper;
    }

    /**
     * Opens a new session on the connection for each call, runs the SQL with positional arguments,
     * and returns whatever the mapper builds from the cursor. The connection must be a
     * SqliteDataSource and its session a QueryExecutor, or the casts throw ClassCastException.
     */
    public static Object executeQuery(NodeDb repo, String sql, String[] args, Converter mapper) {
        DatabaseSource connection = repo.connection;
        Session session = ((SqliteDataSource) connection).open();
        RawQuery query = new RawQuery(sql, args);
        Object result = ((QueryExecutor) session).query(query, mapper);
        return result;
    }

    @Override
    public Single<List<Details>> getChildren(final String pid) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // Children are NODE rows linked by an isPartOf RELATION whose destination is the
                // given pid. For title, subject and description, the rte_ column wins unless it is
                // NULL or empty: rte_title '' with dc_title 'Gate' yields 'Gate'.
                String sql = "SELECT pid, dc_type as type, dc_format as format, dc_date as date, " +
                        "(CASE WHEN rte_title IS NULL OR rte_title = '' " +
                        "   THEN dc_title " +
                        "   ELSE rte_title END) AS title, " +
                        " (CASE WHEN rte_subject IS NULL OR rte_subject = '' " +
                        "   THEN dc_subject " +
                        "   ELSE rte_subject END) AS subject, " +
                        " (CASE WHEN rte_desc IS NULL OR rte_desc = '' " +
                        "   THEN dc_description " +
                        "   ELSE rte_desc END) AS description, " +
                        "   aspects, " +
                        "   tags " +
                        " FROM RELATION, NODE" +
                        " WHERE relation_name = 'isPartOf'" +
                        " AND pid = pid_src" +
                        " AND pid_dest = ? " +
                        "AND type = 'WzNode'";
                Object result = executeQuery(NodeDb.this, sql, new String[]{pid}, NodeDb.this.nodeMapper);
                return Single.just(result);
            }
        });
    }

    @Override
    public Single<List<Listing>> getRelations(final String parentPid, final String language) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // Rows with NULL LANGUAGE are kept for every language. A non-null LANGUAGE must
                // match the language argument as a LIKE pattern, so an argument of 'en%' would
                // match 'en-GB'.
                String sql = "SELECT * FROM VIEW_RELATIONS WHERE PARENT_PID = ? AND (LANGUAGE LIKE ? OR LANGUAGE IS NULL)";
                String[] args = new String[]{parentPid, language};
                Object result = executeQuery(NodeDb.this, sql, args, NodeDb.this.relationMapper);
                return Single.just(result);
            }
        });
    }

    @Override
    public Single<List<Label>> getBeacons(final String pid) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // Only beacons with a non-null identifier are returned, each paired with its
                // distance.
                String sql = "SELECT identifier, distance FROM BEACON where pid = ? AND identifier IS NOT NULL";
                Object result = executeQuery(NodeDb.this, sql, new String[]{pid}, beaconMapper);
                return Single.just(result);
            }
        });
    }

    @Override
    public Single<List<String>> getTourIds(final String appLanguage) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // DISTINCT lists a tour pid once even when several language rows match;
                // NULL-language rows match every requested language.
                String sql = "SELECT DISTINCT node_pid as pid FROM VIEW_TOUR_ID WHERE language like ? OR language IS NULL";
                Object result = executeQuery(NodeDb.this, sql, new String[]{appLanguage}, NodeDb.this.stringMapper);
                return Single.just(result);
            }
        });
    }

    @Override
    public Single<Details> getNode(final String pid) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // Same column set and rte_/dc_ fallback as getChildren, but this query selects the
                // node itself by pid.
                String sql = "SELECT pid, dc_type as type,dc_format as format,dc_date as date, " +
                        "(CASE WHEN rte_title IS NULL OR rte_title = '' " +
                        "   THEN dc_title " +
                        "   ELSE rte_title END) AS title, " +
                        " (CASE WHEN rte_subject IS NULL OR rte_subject = '' " +
                        "   THEN dc_subject " +
                        "   ELSE rte_subject END) AS subject, " +
                        " (CASE WHEN rte_desc IS NULL OR rte_desc = '' " +
                        "   THEN dc_description " +
                        "   ELSE rte_desc END) AS description, " +
                        "   aspects, " +
                        "   tags " +
                        " FROM NODE " +
                        " WHERE pid = ?";
                List<Details> result = (List<Details>) executeQuery(NodeDb.this, sql, new String[]{pid}, NodeDb.this.nodeMapper);
                // An unknown pid gives an empty list, so the Single emits null instead of a
                // Details.
                return firstOrNull(NodeDb.this, result);
            }
        });
    }

    @Override
    public Single<String> getGoogleId(final String pid) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // The CASE turns a NULL google column into an empty string. That way a row without
                // a value is told apart from a missing row, which makes firstOrNull emit null.
                String sql = "SELECT CASE WHEN google IS NULL THEN '' ELSE google END FROM IN_APP WHERE pid = ?";
                List<String> result = (List<String>) executeQuery(NodeDb.this, sql, new String[]{pid}, NodeDb.this.stringMapper);
                return firstOrNull(NodeDb.this, result);
            }
        });
    }

    @Override
    public Single<Boolean> hasParent(final String tour, final String node) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                String sql = "SELECT hasParent FROM VIEW_TOUR_POI WHERE tour_pid = ? AND pid = ?";
                String[] args = new String[]{tour, node};
                // The unboxing cast needs booleanMapper to return a non-null Boolean for whatever
                // rows, including none, the tour and node pair matches.
                boolean result = (boolean) executeQuery(NodeDb.this, sql, args, NodeDb.this.booleanMapper);
                return Single.just(result);
            }
        });
    }

    /**
     * Emits list.get(0) when AppUtils.hasItems accepts the list, and otherwise a Single of null.
     * Later rows are ignored, so a pid matching three rows yields only the first.
     */
    public static Single firstOrNull(NodeDb nodeDb, final List list) {
        if (AppUtils.hasItems(list)) {
            Object value = list.get(0);
            return Single.just(value);
        }
        return Single.just(null);
    }

    @Override
    public Single<String> getLanguage(final String pid) {
        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // Reads the pid's language from DUBLIN_CORE; when no row exists, firstOrNull emits
                // null.
                String sql = "SELECT language FROM DUBLIN_CORE WHERE pid = ?";
                List<String> result = (List<String>) executeQuery(NodeDb.this, sql, new String[]{pid}, NodeDb.this.stringMapper);
                return firstOrNull(NodeDb.this, result);
            }
        });
    }

    @Override
    public Single<List<Point3>> getGeodata(String pid) {
        // GeodataQuery supplies the deferred Single of the mapped pair. The map step then keeps
        // pair.second, the point list, and drops the waypoint.
        Single<List<Point3>> map = Single.defer(new GeodataQuery(this, pid))
                .map(new Func1() {
                    @Override
                    public Object call(Object geodata) {
                        return (List) ((Pair) geodata).second;
                    }
                });
        return map;
    }

    @Override
    public Single<String> findNodeIdByIdentifier(final String identifier, final String tour, final String language) {
        // Printed when the method is called, before any subscription, with the three arguments
        // appended after the SQL text.
        System.out.println("SELECT IDENTIFIER.pid " +
                " FROM IDENTIFIER LEFT JOIN " +
                " VIEW_TOUR_POI WHERE " +
                " VIEW_TOUR_POI.tour_pid = ? AND IDENTIFIER.pid = VIEW_TOUR_POI.pid AND IDENTIFIER.identifier = ? " +
                " AND (VIEW_TOUR_POI.language is NULL OR VIEW_TOUR_POI.language like ?)" + " PARAM : " + identifier + " tour " + tour + " lang " + language);

        return Single.defer(new Func0() {
            @Override
            public Object call() {
                // The WHERE clause ties IDENTIFIER.pid to VIEW_TOUR_POI.pid and requires the given
                // tour, so only identifiers of POIs in that tour come back; a NULL POI language
                // matches any language.
                String query = "SELECT IDENTIFIER.pid " +
                        " FROM IDENTIFIER LEFT JOIN " +
                        " VIEW_TOUR_POI WHERE " +
                        " VIEW_TOUR_POI.tour_pid = ? AND IDENTIFIER.pid = VIEW_TOUR_POI.pid AND IDENTIFIER.identifier = ? " +
                        " AND (VIEW_TOUR_POI.language is NULL OR VIEW_TOUR_POI.language like ?)";
                // The order must follow the placeholders: tour, then identifier, then language.
                String[] queryArgs = new String[]{tour, identifier, language};
                List<String> data = (List<String>) executeQuery(NodeDb.this, query, queryArgs, NodeDb.this.stringMapper);
                if (AppUtils.hasItems(data)) {
                    // Logs only the first id, which is the same one firstOrNull emits.
                    System.out.println(StringUtils.builder("Nodes ids").append(data.get(0)).toString());
                }
                return firstOrNull(NodeDb.this, data);
            }
        });
    }
}
