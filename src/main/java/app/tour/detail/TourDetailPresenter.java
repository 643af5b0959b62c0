/*
 * Coordinates the start flow of the tour-detail screen. loadTour shows the preparing panel and
 * checks the tour's purchase state through the search data source. A preference that is not
 * enabled leads to the purchase panel, with a label built from the preference value. Otherwise
 * resubscribe loads the preview values, and TourCountSubscriber picks the download or start panel.
 * Each flow keeps its own subscription field, which is cancelled before it is replaced. total, set
 * by the count subscriber, is later read by the progress subscriber.
 */
package app.tour.detail;

import e.a.b.t.callback.MediaLoader;
import app.layout.PanelParser;
import app.map.AppBootstrap;
import app.model.preference.Preference;
import app.net.api.Fetcher;
import app.net.api.model.ModelSource;
import app.net.rx.NoOpSubscription;
import app.network.PreferenceStoreHolder;
import app.poi.SavedTourKeys;
import app.poi.sync.OptionalSearchMapper;
import app.poi.sync.SearchDataSource;
import app.util2.AppUtils;
import app.net.listener.Mapper;

import io.calvaza.app.activities.TourDetailActivity;

import rx.Subscription;
import rx.functions.Action1;

public class TourDetailPresenter {

    /**
     * Each subscription starts as a no-op, so unsubscribe can be called before any work has
     * started.
     */
    public Subscription mediaSubscription = new NoOpSubscription();
    public Subscription stateSubscription = new NoOpSubscription();
    public Subscription downloadSubscription = new NoOpSubscription();
    public Subscription purchaseSubscription = new NoOpSubscription();

    public final Mapper view;
    public final ModelSource loader;
    public final MediaLoader repository;
    public final PreferenceStoreHolder analytics;
    public final SavedTourKeys savedTours;
    public final e.a.b.t.convert.Fetcher<String> cache;
    public final Fetcher storage;
    /**
     * Sum stored by TourCountSubscriber when positive. TourProgressSubscriber passes it as the
     * reference value to updateDownloadProgress.
     */
    public long total;
    public final String tourId;

    public TourDetailPresenter(Mapper view, ModelSource loader, MediaLoader repository, PreferenceStoreHolder analytics, SavedTourKeys resources, e.a.b.t.convert.Fetcher<String> cache, Fetcher storage, String poiId) {
        this.view = view;
        this.loader = loader;
        this.repository = repository;
        this.analytics = analytics;
        this.savedTours = resources;
        this.cache = cache;
        this.storage = storage;
        this.tourId = poiId;
    }

    /**
     * Static so that TourProgressSubscriber can restart the preview count after a failed download.
     * The old state subscription is cancelled first, so only the new count updates the panel.
     */
    public static void resubscribe(TourDetailPresenter presenter) {
        presenter.stateSubscription.unsubscribe();
        presenter.stateSubscription = presenter.repository
                .loadPreview(presenter.tourId)
                .subscribe(new TourCountSubscriber(presenter));
    }

    public final void loadTour() {
        TourDetailActivity activity = (TourDetailActivity) view;
        // Shown first, so the screen has a state while the ownership check runs.
        activity.showOnlyPanel(activity.preparingWrapper);
        purchaseSubscription.unsubscribe();
        SearchDataSource dataSource = (SearchDataSource) storage;
        // The Google id lookup is flat-mapped through OptionalSearchMapper into a Preference,
        // which the callback checks for null.
        purchaseSubscription = dataSource.remote.getGoogleId(tourId)
                .flatMap(new OptionalSearchMapper(dataSource))
                .subscribe(new Action1<Preference>() {
                    @Override
                    public void call(Preference preference) {
                        // A preference with enabled false shows the purchase panel, while a null
                        // preference or one with enabled true continues to the preview count.
                        if (preference != null && !preference.enabled) {
                            TourDetailActivity activity = (TourDetailActivity) view;
                            // Kept on the activity so the purchase panel can use this preference
                            // after the callback returns.
                            activity.tour = preference;
                            PanelParser parser = AppBootstrap.mapController;
                            String text = parser.asText(parser.loader.lookup("template.mobile2.tours.start.button.purchase.text.content"));
                            // When the template key yields no text, the label keeps its previous
                            // content, but the purchase panel is still shown.
                            if (text != null) {
                                activity.purchaseLabel.setText(AppUtils.formatWithPlaceholder(text, preference.value));
                            }
                            activity.showOnlyPanel(activity.purchaseWrapper);
                        } else {
                            resubscribe(TourDetailPresenter.this);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // A failed ownership check leaves the preparing panel shown.
                    }
                });
    }
}
