package app.collection.sync.store;

import java.util.List;

import app.model.Contribution;
import app.model.request.ContributionRequest;
import app.db.QueryExecutor;
import i.b0.d_2;
import i.c0.e.m;
import i.r;

/**
 * Inserts the requested contribution and yields the stored row read back through
 * contributionMapper.
 */
public class FetchContributionCallable implements d_2 {

  public final CollectionRepository repository;
  public final ContributionRequest contribution;
  public final String collectionId;

  public FetchContributionCallable(CollectionRepository repository, ContributionRequest contribution,
      String collectionId) {
    this.repository = repository;
    this.contribution = contribution;
    this.collectionId = collectionId;
  }

  @Override public Object call() {

    // The query both writes and reads, so each call() inserts a new row with a fresh id.
    List<Contribution> contributions =
        ((QueryExecutor) repository.database).query(new InsertContributionQuery(this),
            repository.contributionMapper
        );

    if (d.b.a.b.b.p.k.L(contributions)) {
      return new m<>(contributions.get(0));
    } else {
      // Reached when the check on the read-back list fails.
      return r.c(new IllegalStateException());
    }
  }
}
