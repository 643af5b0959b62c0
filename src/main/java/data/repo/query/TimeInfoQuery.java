/*
 * Deferred lookup of TIME_INFORMATIONS rows for a pid. On every call the rows are converted by
 * timeInfoMapper and wrapped in a Single.
 */
package data.repo.query;

import rx.Single;
import rx.functions.Func0;

public class TimeInfoQuery implements Func0 {

    public final RepositoryDb repo;
    public final String pid;

    public TimeInfoQuery(RepositoryDb repo, String pid) {
        this.repo = repo;
        this.pid = pid;
    }

    @Override
    public Object call() {
        String query = "SELECT * FROM TIME_INFORMATIONS WHERE pid = ?";
        Object row = RepositoryDb.executeQuery(repo, query, new String[]{pid}, this.repo.timeInfoMapper);
        return Single.just(row);
    }
}
