/*
 * Deferred lookup of TEXT rows by pid. Each call reruns the query and wraps the textMapper result
 * in a Single.
 */
package data.repo.query;

import rx.Single;
import rx.functions.Func0;

public class TextQuery implements Func0 {

    public final RepositoryDb repo;
    public final String pid;

    public TextQuery(RepositoryDb repo, String pid) {
        this.repo = repo;
        this.pid = pid;
    }

    @Override
    public Object call() {
        String query = "SELECT * FROM TEXT WHERE pid = ?";
        Object row = RepositoryDb.executeQuery(repo, query, new String[]{pid}, this.repo.textMapper);
        return Single.just(row);
    }
}
