/*
 * On LOAD_TOUR, submits a NotificationClearer task for the notification storage to the session's
 * executor. Clearing therefore runs asynchronously, and onAction returns without waiting for it.
 */
package app.action.handlers;

import app.bridge.constants.ActionType;
import app.db.DbTaskRunnable;
import app.db.QueryExecutor;
import app.db.Session;
import app.calvaza.engine.android.storage.NotificationClearer;
import app.calvaza.engine.android.storage.NotificationStorage;
import rules.marker.FilterMarker;

import java.util.Map;

/**
 * Clears the stored notifications when a tour is loaded.
 */
public class TourLoader extends NoOpActionListener {

    public final FilterMarker repository;

    public TourLoader(FilterMarker repository) {
        this.repository = repository;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> extras) {
        if (action == ActionType.LOAD_TOUR) {
            // Both casts require a NotificationStorage whose session is a QueryExecutor. The
            // Future returned by submit is discarded, so failures are not reported here.
            NotificationStorage storage = (NotificationStorage) repository;
            Session session = storage.session;
            NotificationClearer clearer = new NotificationClearer(storage);
            QueryExecutor queryExecutor = (QueryExecutor) session;
            queryExecutor.executorService.submit(new DbTaskRunnable(queryExecutor, clearer));
        }
    }
}
