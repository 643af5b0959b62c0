/*
 * Deferred lookup of one pid's ARTWORK rows. When passed to Single.defer, each call runs the query
 * through RepositoryDb.executeQuery with the artwork mapper and wraps the mapped result in a
 * Single.
 */
package data.repo.query;

import rx.Single;
import rx.functions.Func0;

public class ArtworkQuery implements Func0 {

    public final RepositoryDb repo;
    public final String pid;

    public ArtworkQuery(RepositoryDb repo, String pid) {
        this.repo = repo;
        this.pid = pid;
    }

    @Override
    public Object call() {
        String query = "SELECT * FROM ARTWORK WHERE pid = ?";
        Object row = RepositoryDb.executeQuery(repo, query, new String[]{pid}, this.repo.artworkMapper);
        return Single.just(row);
    }
}
