/*
 * Loads map points from the local SQLite database as lists of Region2. Both loaders build one SQL
 * select that joins main WzNode rows with the geodata views, bind the values a SqlFilterBuilder
 * appends, and run it through runQuery with poiMapper. loadAllPois limits the rows to the node ids
 * of the stored collection. loadFilteredPois limits them by tags, aspects and relations, then
 * drops points the script engine marks as hidden. The two differ in threading: one uses the io and
 * main-thread schedulers directly, the other the injected transformer.
 */
package app.poi.query;

import android.database.Cursor;
import e.a.b.t.config.PageResult;
import app.model.map.Provider;
import app.model.map.Region2;
import data.repo.DbSource;
import e.a.b.t.rx.func.FlattenFunc;
import app.net.rx.Unsubscribable;
import app.tour.sql.QueryFilter;
import app.tour.sql.SqlFilterBuilder;
import app.rx.SchedulerOperator;
import app.rx.Schedulers;
import app.sync2.CollectionItemFunc;
import app.sync2.CollectionLoader;
import app.sync2.Loader;
import app.model.CollectionItem;
import app.source.DatabaseSource;
import app.source.sqlite.SqliteDataSource;
import app.asset.query.RawQuery;
import app.db.CursorQuery;
import app.db.QueryExecutor;
import app.functional.Converter;
import app.calvaza.engine.ActionSink;
import app.poi.js.PoiJsQueries;
import app.poi.js.ThreadedJsEvaluator;
import java.util.ArrayList;
import java.util.List;

public class PoiListRepository implements DbSource {
	public final DatabaseSource database;
	public final QueryFilter queryBuilder;
	public final Loader cursorSource;
	public final Unsubscribable transformer;
	public final PoiJsQueries logger;
	public final Converter<Cursor, List<Region2>> poiMapper;
	public final Converter<Cursor, List<Provider>> routeMapper;

	public PoiListRepository(
			DatabaseSource database,
			QueryFilter queryBuilder,
			Loader cursorSource,
			Unsubscribable transformer,
			PoiJsQueries logger,
			Converter<Cursor, List<Region2>> poiMapper,
			Converter<Cursor, List<Provider>> routeMapper
	) {
		this.database = database;
		this.queryBuilder = queryBuilder;
		this.cursorSource = cursorSource;
		this.transformer = transformer;
		this.logger = logger;
		this.poiMapper = poiMapper;
		this.routeMapper = routeMapper;
	}

	/**
	 * Wraps one query in a deferred Single, so nothing touches the database until subscription.
	 * The converter turns the cursor into the emitted value, and the unchecked result is emitted
	 * as E.
	 */
	public final <E> rx.Single<E> runQuery(final CursorQuery query, final Converter<Cursor, E> converter) {
		rx.Single<E> raw = rx.Single.defer(new rx.functions.Func0() {
			@Override
			public Object call() {
				// open() is called inside defer, so each subscription opens the source and runs
				// the query on the subscribing thread. This requires the injected DatabaseSource
				// to be a SqliteDataSource.
				QueryExecutor db = ((SqliteDataSource) database).open();
				Object result = db.query(query, converter);
				return rx.Single.just(result);
			}
		});
		return raw;
	}

	/**
	 * Resolves the collection to its node ids, collected into one list, and uses them to build the
	 * select.
	 */
	public rx.Single<List<Region2>> loadAllPois() {
		CollectionLoader loader = (CollectionLoader) cursorSource;
		// Collect the node ids of the collection, then load their geodata
		rx.Single pois = loader.loadCollection()
				.flatMap(new CollectionItemFunc(loader))
				.flatMapObservable(new FlattenFunc())
				.map(new rx.functions.Func1() {
					@Override
					public Object call(Object input) {
						CollectionItem item = (CollectionItem) input;
						return item.nodeId;
					}
				})
				.toList()
				.toSingle()
				.flatMap(new rx.functions.Func1() {
					@Override
					public Object call(Object input) {
						List<String> nodeIds = (List<String>) input;
						SqlFilterBuilder sqlFilter = (SqlFilterBuilder) queryBuilder;
						StringBuilder sql = new StringBuilder();
						sql.append("SELECT ");
						sql.append(" node.pid AS pid, ");
						sql.append(" geo.map AS map, ");
						sql.append(" geo.latitude AS latitude, ");
						sql.append(" geo.longitude AS longitude, ");
						// An empty or null rte_title falls back to dc_title: with rte_title '' and
						// dc_title 'Old Mill', the title is 'Old Mill'. The subject case follows
						// the same rule.
						sql.append(" (CASE WHEN rte_title IS NULL OR rte_title = '' ");
						sql.append("   THEN dc_title ");
						sql.append("   ELSE rte_title END) AS title, ");
						sql.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = '' ");
						sql.append("    THEN dc_subject ");
						sql.append("    ELSE rte_subject END) AS subject ");
						// UNION, unlike UNION ALL, removes duplicate rows, so a point found in
						// both geodata views appears once.
						sql.append(" FROM (SELECT * FROM VIEW_GEODATA UNION SELECT * FROM VIEW_TRANSFORMED_GEODATA) as geo, ");
						sql.append(" NODE AS node");
						sql.append(" WHERE ");
						sql.append("type = 'WzNode' ");
						sql.append(" AND ");
						sql.append("isMain = 1 ");
						sql.append(" AND ");
						sql.append("node.pid = geo.pid ");
						ArrayList<String> args = new ArrayList<>();
						// The clause is appended after the fixed conditions, and the builder adds
						// its bound values to args, which become the query parameters.
						sqlFilter.appendInClause(sql, args, "node.pid", nodeIds);
						String query = sql.toString();
						String[] params = sqlFilter.toStringArray(args);
						return runQuery(new RawQuery(query, params), poiMapper);
					}
				});
		// The query is subscribed on the io scheduler and its result is delivered on the Android
		// main thread.
		return pois
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	/**
	 * Unlike loadAllPois, the SQL is built as soon as this is called, not at subscription. Only
	 * the query execution is deferred, through runQuery.
	 */
	public rx.Single<List<Region2>> loadFilteredPois(final String uri, final PageResult pageResult) {
		SqlFilterBuilder sqlFilter = (SqlFilterBuilder) queryBuilder;
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append(" node.pid AS pid, ");
		sql.append(" geo.map AS map, ");
		sql.append(" geo.latitude AS latitude, ");
		sql.append(" geo.longitude AS longitude, ");
		sql.append(" (CASE WHEN rte_title IS NULL OR rte_title = '' ");
		sql.append("   THEN dc_title ");
		sql.append("   ELSE rte_title END) AS title, ");
		sql.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = '' ");
		sql.append("    THEN dc_subject ");
		sql.append("    ELSE rte_subject END) AS subject ");
		sql.append(" FROM RELATION,  ");
		sql.append(" (SELECT * FROM VIEW_GEODATA UNION SELECT * FROM VIEW_TRANSFORMED_GEODATA) as geo, ");
		sql.append(" NODE AS node");
		sql.append(" WHERE ");
		sql.append("type = 'WzNode' ");
		sql.append(" AND ");
		sql.append("isMain = 1 ");
		sql.append(" AND ");
		sql.append("node.pid = geo.pid ");
		ArrayList<String> args = new ArrayList<>();
		// Tag names and converted item ids are each added as LIKE filters, and the relation filter
		// uses uri and the enabled flags. All bound values are added to args in the order the
		// clauses are appended.
		sqlFilter.appendLikeClause(sql, args, "tags", pageResult.names);
		List itemIds = app.view.compat.AppUtils.transform(pageResult.items, sqlFilter.converter);
		sqlFilter.appendLikeClause(sql, args, "aspects", itemIds);
		sqlFilter.appendRelationClause(sql, args, uri, "node.pid", pageResult.enabled);
		String query = sql.toString();
		String[] params = sqlFilter.toStringArray(args);
		rx.Single<List<Region2>> lists = runQuery(new RawQuery(query, params), poiMapper);
		rx.Observable singles = lists.flatMapObservable(new FlattenFunc());
		// Keep only the points the script engine marks as visible on the map
		rx.Observable visible = singles.filter(new rx.functions.Func1() {
			@Override
			public Object call(Object input) {
				Region2 region = (Region2) input;
				PoiJsQueries logger = PoiListRepository.this.logger;
				String id = region.source.title;
				ActionSink engine = logger.engine;
				// The region's source title is used as the id inside the script call, placed
				// between double quotes. Each emitted point costs one script evaluation.
				String js = "POI_MAP_VISIBLE(\"" + id + "\")";
				return ((ThreadedJsEvaluator) engine).evaluateBoolean(js);
			}
		});
		// The visible points are gathered back into one list, so the Single emits a single list
		// even when it is empty.
		rx.Observable filtered = visible.toList();
		rx.Single regions = filtered.toSingle();
		Schedulers rxTransformer = (Schedulers) transformer;
		return regions.compose(new SchedulerOperator(rxTransformer));
	}
}
