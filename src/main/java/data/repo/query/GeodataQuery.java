/*
 * Deferred geodata lookup used by NodeDb.getGeodata. Each call selects one pid's rows from two
 * views and wraps the geodataMapper result in a Single.
 */
package data.repo.query;

import rx.Single;
import rx.functions.Func0;

public class GeodataQuery implements Func0 {

    public final NodeDb repo;
    public final String pid;

    public GeodataQuery(NodeDb repo, String pid) {
        this.repo = repo;
        this.pid = pid;
    }

    @Override
    public Object call() {
        // ?1 is a numbered parameter, so both halves bind the single pid argument. UNION also
        // drops rows that appear in both views.
        String sql = "SELECT * FROM VIEW_GEODATA WHERE pid = ?1 UNION " +
                "SELECT * FROM VIEW_TRANSFORMED_GEODATA WHERE pid = ?1";
        Object row = NodeDb.executeQuery(repo, sql, new String[]{pid}, this.repo.geodataMapper);
        return Single.just(row);
    }
}
