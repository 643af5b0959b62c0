/*
 * Func1 that turns a list of node ids into a deferred query for their captions. It selects the pid
 * of each WzNode row, taking the title and subject from the rte_ column when that is set and not
 * empty and from the dc_ column otherwise. It limits the rows to the given ids through the
 * repository's filter builder.
 */
package app.poi.query;

import app.tour.sql.SqlFilterBuilder;
import app.asset.query.RawQuery;
import java.util.ArrayList;
import java.util.List;

public class PoiSummaryQuery implements rx.functions.Func1 {
	public final PoiDetailRepository source;

	public PoiSummaryQuery(PoiDetailRepository source) {
		this.source = source;
	}

	@Override
	public Object call(Object input) {
		List<String> nodeIds = (List<String>) input;
		SqlFilterBuilder sqlFilter = (SqlFilterBuilder) source.queryRepository;
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("pid, ");
		sql.append(" (CASE WHEN rte_title IS NULL OR rte_title = '' ");
		sql.append("   THEN dc_title ");
		sql.append("   ELSE rte_title END) AS title, ");
		sql.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = '' ");
		sql.append("    THEN dc_subject ");
		sql.append("    ELSE rte_subject END) AS subject ");
		sql.append(" FROM NODE ");
		sql.append(" WHERE ");
		sql.append("type = 'WzNode'");
		ArrayList<String> args = new ArrayList<>();
		sqlFilter.appendInClause(sql, args, "pid", nodeIds);
		String query = sql.toString();
		String[] params = sqlFilter.toStringArray(args);
		RawQuery select = new RawQuery(query, params);
		// TourActionCallable receives the repository, the raw select and poiMapper, and the query
		// runs only when the returned Single is subscribed.
		return rx.Single.defer(new TourActionCallable(source, select, source.poiMapper));
	}
}
