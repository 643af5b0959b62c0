package data.repo.query;

import i.b0.d_2;
import i.c0.e.m;

public class TextQuery implements d_2 {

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
        return new m<>(row);
    }
}
