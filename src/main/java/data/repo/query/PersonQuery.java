package data.repo.query;

import i.b0.d_2;
import i.c0.e.m;

public class PersonQuery implements d_2 {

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
        return new m<>(row);
    }
}
