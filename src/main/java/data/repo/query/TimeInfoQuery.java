package data.repo.query;

import i.b0.d_2;
import i.c0.e.m;

public class TimeInfoQuery implements d_2 {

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
        return new m<>(row);
    }
}
