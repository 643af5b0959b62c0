/*
 * Creates local contributions for server contributions that have no local counterpart. For each
 * server collection already linked to a local one, every contribution id is looked up in the local
 * mapping. When none is found, a contribution is built from the server's mime type, creation date
 * and URL, inserted through FetchContributionCallable under the local collection, and its new
 * local id is linked to the server id and URL by an UpdateContributionOp queued on the session
 * executor. Server collections without a local link are skipped entirely.
 */
package app.sync.callback;

import android.database.Cursor;

import app.collection.sync.store.ApiIdResolver;
import app.collection.sync.store.CollectionRepository;
import app.collection.sync.store.FetchContributionCallable;
import app.collection.sync.store.QueryContributionIdsByApiId;
import app.collection.sync.store.UpdateContributionOp;
import app.data.store.DataSource;
import app.data.store.LocalStore;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.functional.Converter;
import app.model.request.ContributionRequest;
import app.network.response.Collection2;
import app.network.response.Contribution;
import app.sync.task.SyncCallback;

import app.view.compat.AppUtils;

import rx.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * This callback links a contribution's id on server to a collection contribution on client
 */
public class ContributionIdSyncCallback implements SyncCallback {

  public final DataSource cache;
  public final LocalStore store;

  public ContributionIdSyncCallback(DataSource cache, LocalStore store) {
    this.cache = cache;
    this.store = store;
  }

  @Override
  public void onSynced(List<Collection2> collections) {
    for (Collection2 collection : collections) {
      String localId = ((ApiIdResolver) store).findLocalId(collection.id);
      // Collections not yet linked locally are left to a callback that creates the link.
      if (localId != null) {
        // The contributions list is iterated directly, so a null list from the server throws
        // NullPointerException.
        for (Contribution contribution : collection.contributions) {
          ApiIdResolver resolver = (ApiIdResolver) store;
          QueryExecutor queryExecutor = resolver.queryExecutor;
          QueryContributionIdsByApiId query = new QueryContributionIdsByApiId(resolver, contribution.id);
          Converter<Cursor, List<String>> converter = resolver.stringListConverter;
          List<String> strings = ((Session) queryExecutor).query(query, converter);
          // Only the first matching local id is used; when hasItems reports none, the contribution
          // counts as missing.
          String cId = AppUtils.hasItems(strings) ? strings.get(0) : null;
          if (cId == null) {
            ContributionRequest.Builder builder = new ContributionRequest.Builder();
            builder.mimeType = contribution.mimeType;
            builder.timestamp = contribution.creationDate;
            builder.path = contribution.url;
            ContributionRequest request = new ContributionRequest(builder);
            Single contributionProvider2 =
                Single.defer(new FetchContributionCallable((CollectionRepository) cache, request, localId));
            app.model.Contribution created = (app.model.Contribution) contributionProvider2.toBlocking().value();
            // This new local id is what the queued update ties to the server contribution id.
            String contributionId = created.contributionId;
            ApiIdResolver resolver2 = (ApiIdResolver) store;
            QueryExecutor queryExecutor2 = resolver2.queryExecutor;
            UpdateContributionOp updateOp = new UpdateContributionOp(resolver2, contribution.id, contribution.url, contributionId);
            Session session = (Session) queryExecutor2;
            // The link is written on the executor and may land after onSynced returns.
            session.executorService.submit(new DbTaskRunnable(session, updateOp));
          }
        }
      }
    }
  }
}
