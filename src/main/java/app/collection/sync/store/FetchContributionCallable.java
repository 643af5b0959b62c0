/*
 * Inserts a new contribution into a collection and returns the stored row as a Single. The row is
 * read back from the database after the insert. InsertContributionQuery does the work, reading
 * this object's repository, contribution request and collectionId fields.
 */
package app.collection.sync.store;

import java.util.List;

import app.model.Contribution;
import app.model.request.ContributionRequest;
import app.db.QueryExecutor;
import rx.functions.Func0;
import app.view.compat.AppUtils;
import rx.Single;

public class FetchContributionCallable implements Func0 {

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

    // The insert and the read-back both happen now, during call(). They do not wait until the
    // returned Single is subscribed.
    List<Contribution> contributions =
        ((QueryExecutor) repository.database).query(new InsertContributionQuery(this),
            repository.contributionMapper
        );

    if (AppUtils.hasItems(contributions)) {
      return Single.just(contributions.get(0));
    } else {
      // When the read-back does not satisfy AppUtils.hasItems, the Single fails instead of
      // emitting null.
      return Single.error(new IllegalStateException());
    }
  }
}
