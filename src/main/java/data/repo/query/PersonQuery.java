/*
 * Deferred lookup of PERSON rows for a pid. Each call reruns the query and wraps the personMapper
 * result in a Single.
 */
package data.repo.query;

import rx.Single;
import rx.functions.Func0;

public class PersonQuery implements Func0 {

    public final RepositoryDb repo;
    public final String pid;

    public PersonQuery(RepositoryDb repo, String pid) {
        this.repo = repo;
        this.pid = pid;
    }

    @Override
    public Object call() {
        String query = "SELECT * FROM PERSON WHERE pid = ?";
        Object row = RepositoryDb.executeQuery(repo, query, new String[]{pid}, this.repo.personMapper);
        return Single.just(row);
    }
}
