/*
 * Opens a session on the repository's source, runs an AssetQuery that reads this call's pid back
 * from it, and converts the cursor with assetLoader.
 */
package app.data.query;

import app.db.CursorQuery;
import app.db.QueryExecutor;
import app.db.Session;
import app.model.feature.Item;
import app.source.sqlite.SqliteDataSource;

import java.util.List;

// Loads the first transformed asset for a pid, or an empty result when there is none
public class FirstAssetCall implements rx.functions.Func0 {

    public final AssetRepository repository;

    public final String pid;

    public FirstAssetCall(AssetRepository repository, String pid) {
        this.repository = repository;
        this.pid = pid;
    }

    @Override
    public Object call() {
        Session session = ((SqliteDataSource) repository.endpoint).open();
        CursorQuery query = new AssetQuery(this);
        List<Item> items = ((QueryExecutor) session).query(query, repository.assetLoader);
        // Only the first converted item is emitted; any further rows with the same pid are
        // converted and then ignored.
        return  (app.view.compat.AppUtils.isListNullOrEmpty(items))
                ?rx.Observable.empty()
                :rx.Observable.just(items.get(0));
    }
}
