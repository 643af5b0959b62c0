/*
 * Shows one tour's detail screen. onCreate binds views, wires scroll effects for the header and
 * pager, and builds a presenter. It then starts two reactive loads: a cached tour lookup on the
 * computation scheduler, and a zip of the tour node with its image, video and audio assets on the
 * io scheduler, delivered on the main thread. A bottom bar holds five panels, and showOnlyPanel
 * slides one up while pushing the rest down by tourBarHeight. The buttons start the tour, start a
 * download that reports back through updateDownloadProgress, or launch a purchase whose OK result
 * reloads the tour. onDestroy cancels the presenter's four subscriptions.
 */
package io.calvaza.app.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.asset2.AssetRepository;
import app.asset2.EmptyAssetHolder;
import app.asset2.GatedAssetRepository;
import e.a.b.t.rx.func.ConcatFunc;
import e.a.b.t.ui.state.ViewState.ActionMode;
import e.a.b.t.convert.ConvertedCall;
import e.a.b.t.convert.CachingConverter;
import e.a.b.t.convert.EmitAction;
import app.model3.Media;
import app.model3.TrackInfo;
import app.model.preference.Preference;
import app.model.screen.Orientation;
import app.net.rx.NoOpAction;
import app.net.rx.NoOpSubscription;
import app.tour.detail.TourDetailBinder;
import app.tour.detail.TourDetailErrorHandler;
import app.tour.detail.TourDetailPresenter;
import app.tour.detail.TourProgressSubscriber;
import app.net.listener.Mapper;
import app.wiring.CacheProviders;
import app.provider.Providers;
import app.factory.Builders;
import app.pipeline.Factories;
import app.pipeline.Singletons;
import app.util2.AppUtils;
import app.route.mapping.MediaRequestMapper;
import app.route.mapping.TrackEventMapper;
import core.sdk.app.mapping.cache.TourIdCache;
import app.data2.LongConverter;
import app.poi.PreferencesStore;
import app.poi.SavedTourKeys;
import app.poi.sync.SearchDataSource;
import app.poi.query.TourStateUpdater;
import app.poi.query.TourRepository;
import app.poi.query.TourMainActionMapper;
import app.poi.query.TourListReducer;
import app.network.PreferenceStoreHolder;
import app.search.item.SearchResultItem;
import app.ui.navigation.NavigationHandlers;
import app.listeners.ItemLongClickListener;
import app.listeners.ScrollListenerGroup;
import app.listeners.scroll.ConditionalScrollListener;
import app.listeners.scroll.StickyHeaderController;
import app.text.expand.ReaderExpandHandler;
import analytics.Analytics;
import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;
import analytics.screen.ScreenParamsProvider;
import analytics.screen.TrackScreen;
import app.map.AppBootstrap;
import app.calvaza.engine.ActionSink;
import app.calvaza.engine.AnalyticsChannel;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.TourConfigScripts;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.notification.event.SelectMediaEvents;
import asset.check.MapTypeFilter;
import app.data.cursors.RowExistsConverter;
import data.repo.query.TransformedAssetDb;
import app.core.env.AppEnvironment;
import app.functional.Converter;
import player.model.TrackData;
import player.view.PlayerView;
import app.sync.SyncHub;


import rx.Observable;
import rx.Single;
import rx.Subscription;

import io.calvaza.app.services.update.UpdateService;
import io.calvaza.app.views.ProgressIndicatorView;
import io.calvaza.app.views.action.UiActionView;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;
import io.calvaza.app.views.textview.collapsible.ShowMoreButton;
import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Portrait-fixed tour detail screen that acts as the presenter's view through Mapper;
 * getTrackingParams reports the tour id from the launch intent for the screen tracked as
 * "tour:details".
 */
@OrientationController.OrientationFixed
@TrackScreen(screenName = "tour:details")
public class TourDetailActivity extends HeaderActivity implements Mapper, ScreenParamsProvider {

    public final EmptyAssetHolder billing = EmptyAssetHolder.INSTANCE;

    /**
     * Read once when the class loads, so app resources must already be reachable; used as the
     * translationY that pushes a bottom-bar panel out of sight.
     */
    public static final float tourBarHeight = AppEnvironment.getAppResources().getDimension(R.dimen.tour_bar_height);

    public final Converter<TrackInfo, TrackData> trackMapper = new TrackEventMapper("tour:details");
    public final Converter<Media, app.content.model.Media> analyticsCache = new MediaRequestMapper(null, null);
    public final Converter<Long, String> imageCache = new TourIdCache(AppBootstrap.mapController, new LongConverter());
    /**
     * Shared engine channel; the pager's long press and the start button both dispatch their
     * events through it.
     */
    public final AnalyticsChannel eventBus = Singletons.engine;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity; it
     * delays resetStartRunnable, and onPause removes any pending post.
     */
    public final Handler handler = new Handler();
    /**
     * The three listeners are created with the activity but read presenter only when clicked, so
     * clicks are expected only after onCreate has set it.
     */
    public final View.OnClickListener downloadClickListener = new DownloadClickListener();
    public final View.OnClickListener purchaseClickListener = new PurchaseClickListener();
    public final View.OnClickListener startClickListener = new StartTourClickListener();

    /**
     * Holds the running panel transition so showOnlyPanel can cancel it before starting the next
     * one.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Starts empty here; the long-press handler sends it along with the pager's current index.
     */
    public List<app.content.model.Media> tourItems = new ArrayList<>();
    public SwitchCompat saveSwitch;
    public TextView saveTourHint;
    /**
     * Each inline/detached pair is given to one StickyHeaderController in onCreate, with the
     * header as anchor when the header is visible.
     */
    public PlayerView audioPlayer, audioPlayerDetached;
    public UiActionView actionView, actionViewDetached;
    /**
     * While null, PurchaseClickListener does nothing.
     */
    public Preference tour;
    /**
     * Starts as a no-op subscription so the first purchase click can unsubscribe without a null
     * check.
     */
    public Subscription purchaseSubscription = new NoOpSubscription();
    /**
     * Kept in a field so the pre-draw listener can run every scroll effect once after the first
     * layout.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    public ScrollView scrollView;
    public TextView headerTitle, tourTitle, tourSubject;
    public ViewGroup header;
    public CollapsibleTextView tourDescription;
    public View headerBackground, pagerPlaceholder, previousButton, nextButton, preparingWrapper, startingWrapper,
            purchaseWrapper, downloadWrapper, downloadingWrapper, startWrapper, startLabel, startIcon;
    public TextView purchaseLabel, downloadLabel;
    public ProgressIndicatorView downloadingProgress;
    public AssetImagePager pager;
    public TourDetailPresenter presenter;
    /**
     * The event uses pager.getCurrentItem() rather than the position argument passed to the
     * callback.
     */
    public ItemLongClickListener<Media> pagerItemSelectedListener = new ItemLongClickListener<Media>() {
        @Override
        public void onItemLongClick(View v, Media item, int position) {
            eventBus.dispatch(SelectMediaEvents.selectMediaEvent(tourItems, pager.getCurrentItem()));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_detail);
        header = (ViewGroup) findViewById(R.id.header);
        headerBackground = findViewById(R.id.header_background);
        scrollView = (ScrollView) findViewById(R.id.tour_scroll_view);
        pagerPlaceholder = findViewById(R.id.tour_pager_placeholder);

        previousButton = findViewById(R.id.tour_pager_previous);
        nextButton = findViewById(R.id.tour_pager_next);

        pager = (AssetImagePager) findViewById(R.id.pager);
        // The indicator attached here is the same view PagerIndicatorScrollListener fades later.
        pager.attachIndicator(findViewById(R.id.header_pager_indicator));
        pager.setArrows(previousButton, nextButton);
        pager.setOnItemSelectedListener(pagerItemSelectedListener);

        saveTourHint = (TextView) findViewById(R.id.save_tour_hint);
        saveSwitch = (SwitchCompat) findViewById(R.id.tour_save_switch);

        // The listener is attached before the saved state is restored below, so that restore also
        // fires it.
        saveSwitch.setOnCheckedChangeListener(new SaveTourCheckListener());

        // Both views start at zero scale and stay invisible unless the global save flag later
        // animates them to full size.
        for (View each : Arrays.asList(saveSwitch, saveTourHint)) {
            each.setScaleX(0f);
            each.setScaleY(0f);
        }

        headerTitle = (TextView) header.findViewById(R.id.header_title);
        tourTitle = (TextView) findViewById(R.id.tour_title);
        tourSubject = (TextView) findViewById(R.id.tour_subject);
        tourDescription = (CollapsibleTextView) findViewById(R.id.tour_description);
        // The expand button must be assigned before updateShowMoreVisibility runs, and its clicks
        // go to the description's own click listener.
        tourDescription.showMoreButton = (ShowMoreButton) findViewById(R.id.tour_description_expand);
        tourDescription.showMoreButton.setOnClickListener(tourDescription.clickListener);
        tourDescription.updateShowMoreVisibility();
        // The expand handler is keyed by the tour id from the intent.
        tourDescription.setListener(new ReaderExpandHandler(AppUtils.getTourId(getIntent())));

        audioPlayer = (PlayerView) findViewById(R.id.audio_player);
        audioPlayerDetached = (PlayerView) findViewById(R.id.audio_player_detached);

        actionView = (UiActionView) findViewById(R.id.action_view);
        actionViewDetached = (UiActionView) findViewById(R.id.action_view_detached);

        preparingWrapper = findViewById(R.id.tour_preparing_wrapper);
        startingWrapper = findViewById(R.id.tour_starting_wrapper);
        purchaseWrapper = findViewById(R.id.tour_purchase_wrapper);
        purchaseLabel = (TextView) findViewById(R.id.tour_purchase_label);
        downloadWrapper = findViewById(R.id.tour_download_wrapper);
        downloadLabel = (TextView) findViewById(R.id.tour_download_label);
        downloadingProgress = (ProgressIndicatorView) findViewById(R.id.tour_downloading_progress);
        downloadingWrapper = findViewById(R.id.tour_downloading_wrapper);
        startWrapper = findViewById(R.id.tour_start_wrapper);
        startLabel = findViewById(R.id.tour_start_label);
        startIcon = findViewById(R.id.tour_start_icon);

        // Both the label and the icon of each panel share one listener, so either one triggers the
        // action.
        AppUtils.setClickListenerAll(downloadClickListener,
                downloadLabel,
                findViewById(R.id.tour_download_icon));

        AppUtils.setClickListenerAll(purchaseClickListener,
                purchaseLabel,
                findViewById(R.id.tour_purchase_icon));

        AppUtils.setClickListenerAll(startClickListener, startLabel, startIcon);

        // Set the listener
        scrollListener = new ScrollListenerGroup(new ViewTreeObserver.OnScrollChangedListener[]{
                ConditionalScrollListener.wrap(Orientation.PORTRAIT, new HeaderColorScrollListener()),
                ConditionalScrollListener.wrap(Orientation.PORTRAIT, new PagerIndicatorScrollListener()),
                ConditionalScrollListener.wrap(Orientation.PORTRAIT, new HeaderTitleScrollListener()),
                ConditionalScrollListener.wrap(Orientation.PORTRAIT, new ParallaxScrollListener()),
                new StickyHeaderController(scrollView, createHeaderPresenter().host.isVisible() ? header : null, audioPlayer, audioPlayerDetached),
                new StickyHeaderController(scrollView, createHeaderPresenter().host.isVisible() ? header : null, actionView, actionViewDetached) {
                    // Treats the anchor as visible only while the inline audio player is not
                    // VISIBLE, so the action view's sticky handling depends on whether the player
                    // is shown.
                    @Override
                    public boolean isAnchorVisible() {
                        return super.isAnchorVisible() && audioPlayer.getVisibility() != View.VISIBLE;
                    }
                }
        });

        // The group runs four portrait-only effects and two sticky controllers on every scroll;
        // the header is passed as anchor only when the header host is visible, otherwise null.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // Runs until the first frame that can be drawn with a sized pager, then removes itself.
        scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                View pagerWrapper = findViewById(R.id.tour_pager_wrapper);
                // On the first pass the pager wrapper has no height yet, so it is made square
                // (height = scroll view width). Returning false skips this frame and forces a
                // relayout.
                if (pagerWrapper != null && pagerWrapper.getHeight() == 0) {
                    pagerWrapper.getLayoutParams().height = scrollView.getWidth();
                    pagerWrapper.requestLayout();
                    return false;
                } else {
                    // Once sized, the detached copies are moved just below the header. The scroll
                    // is reset to the top, and every scroll effect runs once, so alphas and
                    // offsets are correct before any user scroll.
                    if (createHeaderPresenter().host.isVisible()) {
                        audioPlayerDetached.setTranslationY(header.getBottom());
                        actionViewDetached.setTranslationY(header.getBottom());
                    }
                    scrollView.scrollTo(0, 0);
                    scrollListener.onScrollChanged();
                    scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            }
        });

        // Instantiate
        presenter = new TourDetailPresenter(this,
                Builders.buildTertiaryEngine(),
                new GatedAssetRepository(Singletons.resourceReader,
                        new AssetRepository(SyncHub.createSourceList(),
                                new MapTypeFilter(SyncHub.getDatabaseManager(), new RowExistsConverter()),
                                SyncHub.assetIndexCache)),
                new PreferenceStoreHolder(app.view.compat.AppUtils.createPreferenceStore()),
                new SavedTourKeys(app.view.compat.AppUtils.createPreferenceStore()),
                CacheProviders.getPoiCache(),
                new SearchDataSource(SyncHub.collectionSync, EmptyAssetHolder.INSTANCE),
                AppUtils.getTourId(getIntent())
        );

        // Reconfigures the presenter's tour cache directly. A replay subject of size 1 gives late
        // subscribers only the latest tour. The earlier scheduled load is cancelled, and the
        // deferred call runs only at subscription, on the computation scheduler; values go to
        // EmitAction and errors to NoOpAction.
        CachingConverter tourLoader = (CachingConverter) presenter.cache;
        String loaderTourId = presenter.tourId;
        tourLoader.source = rx.subjects.ReplaySubject.createWithSize(1);
        tourLoader.scheduler.unsubscribe();
        tourLoader.scheduler = Observable.defer(new ConvertedCall(tourLoader, loaderTourId))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe(new EmitAction(tourLoader), new NoOpAction<>());

        TourRepository mediaSource = (TourRepository) presenter.loader;
        String mediaTourId = presenter.tourId;
        // Loads the tour node and maps it with TourMainActionMapper; the zips below wait for this
        // and each asset query.
        Single tourSingle = mediaSource.tourApi.getNode(mediaTourId).map(new TourMainActionMapper(mediaSource, mediaTourId));
        // The locale is read before each of the three asset queries, and each query selects
        // related assets by the type pattern passed with it.
        String imageLocale = mediaSource.sessionManager.getLocale();
        Single images = ((TransformedAssetDb) mediaSource.tourCache).fetchRelatedAssets(mediaTourId, "image/%", imageLocale);
        String videoLocale = mediaSource.sessionManager.getLocale();
        // Images and videos are first joined by ConcatFunc, then combined with the mapped tour by
        // TourListReducer; the result fails if any inner Single fails.
        Single withVisuals = Single.zip(tourSingle,
                Single.zip(images, ((TransformedAssetDb) mediaSource.tourCache).fetchRelatedAssets(mediaTourId, "video/%", videoLocale), new ConcatFunc()),
                new TourListReducer(mediaSource, mediaTourId));
        String audioLocale = mediaSource.sessionManager.getLocale();
        // The visual result is combined with the audio assets by TourStateUpdater to produce the
        // final value.
        Single withAudio = Single.zip(withVisuals,
                ((TransformedAssetDb) mediaSource.tourCache).fetchRelatedAssets(mediaTourId, "audio/%", audioLocale),
                new TourStateUpdater(mediaSource, mediaTourId));
        // Work runs on the io scheduler and results arrive on the main thread, where
        // TourDetailBinder and TourDetailErrorHandler can touch views. The subscription is stored
        // on the presenter so onDestroy can cancel it.
        presenter.mediaSubscription = withAudio.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TourDetailBinder(presenter), new TourDetailErrorHandler(presenter));

        // Only when "global-can-save-tour" is true (default false) is the save switch shown. Its
        // checked state comes from the tour's own key, and both views scale from 0 to 1 over 250
        // ms.
        if (((PreferencesStore) presenter.analytics.preferences).preferences.getBoolean("global-can-save-tour", false)) {
            Mapper presenterView = presenter.view;
            SavedTourKeys savedTourKeys = presenter.savedTours;
            String key = savedTourKeys.keyFor(presenter.tourId);
            boolean saved = ((PreferencesStore) savedTourKeys.preferences).getBoolean(key, false);
            TourDetailActivity activity = (TourDetailActivity) presenterView;
            // Because SaveTourCheckListener is already attached, turning the switch on here fires
            // it and writes the same true value back.
            activity.saveSwitch.setChecked(saved);
            AnimatorSet showSaveSwitch = new AnimatorSet();
            showSaveSwitch.playTogether(ObjectAnimator.ofFloat(activity.saveSwitch, "scaleX", 1f),
                    ObjectAnimator.ofFloat(activity.saveSwitch, "scaleY", 1f),
                    ObjectAnimator.ofFloat(activity.saveTourHint, "scaleX", 1f),
                    ObjectAnimator.ofFloat(activity.saveTourHint, "scaleY", 1f));
            showSaveSwitch.setDuration(250);
            showSaveSwitch.start();
        }

        // Called after both subscriptions are in place.
        presenter.loadTour();
        String tourId = AppUtils.getTourId(getIntent());
        TourConfigScripts rs = Singletons.resourceReader;
        // The tour's config value is evaluated as a script; when it yields true, "visitedPois" is
        // removed from the session preferences each time this screen is created.
        String resetScript = rs.getTourConfigValue(tourId, "resetVisitedStateOnTourExit");
        if (((ThreadedJsEvaluator) rs.engine).evaluateBoolean(resetScript)) {
            PreferencesStore preferencesStore = (PreferencesStore) Factories.createSettings().session.preferences;
            preferencesStore.editor.remove("visitedPois");
            preferencesStore.editor.apply();
        }
    }

    @Override
    public String[] getTrackingParams() {
        return new String[]{AppUtils.getTourId(getIntent())};
    }

    /**
     * 808 is the request code that PurchaseClickListener passes with the purchase intent. Only an
     * OK result reloads the tour, so the screen reflects the new purchase; every other code or
     * result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 808 && resultCode == RESULT_OK) {
            presenter.loadTour();
        }
    }

    /**
     * Every panel except the target slides down to tourBarHeight in parallel over 250 ms, then the
     * target slides up to 0 over 250 ms, so a switch takes 500 ms. For example,
     * showOnlyPanel(startWrapper) hides the preparing, download, downloading and purchase panels,
     * then raises start. startingWrapper is not in this list; it moves only through
     * resetStartRunnable and onStop.
     */
    public final void showOnlyPanel(View panel) {
        final List<View> panels = Arrays.asList(preparingWrapper, downloadWrapper, downloadingWrapper, startWrapper, purchaseWrapper);
        final List<Animator> hideAnimations = new ArrayList<>();
        for (View show : panels) {
            if (show != panel) {
                hideAnimations.add(ObjectAnimator.ofFloat(show, "translationY", tourBarHeight));
            }
        }
        AnimatorSet hideAllAnimations = new AnimatorSet().setDuration(250);
        hideAllAnimations.playTogether(hideAnimations);
        ObjectAnimator showAnimations = ObjectAnimator.ofFloat(panel, "translationY", 0f).setDuration(250);

        // Cancelling first stops a half-finished transition from fighting the new one when states
        // change quickly.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(hideAllAnimations, showAnimations);
        animatorSet.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        Context context = AppEnvironment.getAppContext();
        String tourId = AppUtils.getTourId(getIntent());
        // The update service is only started when the write-storage permission is granted.
        if (!app.view.compat.AppUtils.isPermissionDenied(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The extras mark the id as a single tour rather than a tour set.
            context.startService(new Intent(context, UpdateService.class)
                    .putExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false)
                    .putExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID", tourId));
        }
        // Undoes the disabling done by StartTourClickListener, so the start button works again
        // when the user returns.
        for (View each : Arrays.asList(startWrapper, startLabel, startIcon)) {
            each.setEnabled(true);
        }
        // Drops a pending slide-in of the starting panel if the screen is left within the
        // one-second delay.
        handler.removeCallbacks(resetStartRunnable);
    }

    // Slides the "starting" panel in a second after the start button was clicked
    public Runnable resetStartRunnable = new Runnable() {
        @Override
        public void run() {
            // Slides the starting panel up to 0 over 250 ms; onStop moves it back down by its own
            // height.
            ObjectAnimator.ofFloat(startingWrapper, "translationY", 0f).setDuration(250).start();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        TourDetailPresenter p = presenter;
        // Cancels the presenter's media, purchase, state and download work so none of it reaches
        // views after destruction.
        p.mediaSubscription.unsubscribe();
        p.purchaseSubscription.unsubscribe();
        p.stateSubscription.unsubscribe();
        p.downloadSubscription.unsubscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Parks the starting panel one full height down, so it is hidden again when the screen
        // returns.
        startingWrapper.clearAnimation();
        startingWrapper.setTranslationY(startingWrapper.getHeight());
    }

    /**
     * Builds a header description from template keys and enables it only in portrait. Each call
     * creates a new item, and onCreate, the pre-draw pass and every header-color scroll event call
     * it to read host values.
     */
    @Override
    public NavigationHandlers createHeaderPresenter() {
        SearchResultItem.Builder builder = new SearchResultItem.Builder();
        builder.setIcon("template.mobile2.tours.detail.screen.header.background.image");
        builder.setColor("template.mobile2.tours.detail.screen.header.background.color");
        builder.actionType = ActionMode.BACK;
        builder.subtitle = AppBootstrap.mapController
                .getImage("template.mobile2.tours.detail.screen.header.button.back.image");
        builder.setSubtitleImage("template.mobile2.tours.detail.screen.header.title.text.style");
        builder.setDetail("template.mobile2.tours.detail.screen.header.subject.text.style");
        builder.enabled = Providers.createOutputStore().screenOrientation() == Orientation.PORTRAIT;
        final SearchResultItem item = builder.build();
        return new NavigationHandlers(item);
    }

    /**
     * Fades in the header color, header background and status bar color as scrolling moves from
     * the pager bottom reaching the header to the title top reaching it. The header color alpha
     * uses host.getCount and the status bar uses host.getPriority.
     */
    public class HeaderColorScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override
        public void onScrollChanged() {
            float top = app.view.compat.AppUtils.inverseLerpInt(
                    scrollView.getScrollY(),
                    pager.getHeight() - header.getHeight() - Providers.createRendererSelector().getStatusBarHeight(),
                    tourTitle.getTop() - header.getHeight() - Providers.createRendererSelector().getStatusBarHeight());

            header.setBackgroundColor(app.view.compat.AppUtils.withAlpha(top, createHeaderPresenter().host.getCount()));
            headerBackground.setAlpha(top);
            Providers.createRendererSelector().setStatusBarColor(TourDetailActivity.this,
                    app.view.compat.AppUtils.withAlpha(top, createHeaderPresenter().host.getPriority()));
        }
    }

    /**
     * Computes the indicator's alpha from scroll position with its bounds in the opposite order to
     * ParallaxScrollListener, with the pager-minus-header height first and 0 second.
     */
    public class PagerIndicatorScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        /**
         * Looked up once when the listener is built in onCreate, after setContentView.
         */
        public final View indicatorView = findViewById(R.id.header_pager_indicator);

        @Override
        public void onScrollChanged() {
            float alpha = app.view.compat.AppUtils.inverseLerpInt(
                    scrollView.getScrollY(),
                    pager.getHeight() - header.getHeight(),
                    0);
            indicatorView.setAlpha(alpha);
        }
    }

    public class HeaderTitleScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        /**
         * headerTitleHidden makes the first call hide the title at once without animation;
         * titleVisible makes the fade run only when the threshold is crossed, not on every scroll
         * event.
         */
        public boolean headerTitleHidden;
        public boolean titleVisible = false;

        @Override
        public void onScrollChanged() {
            if (!headerTitleHidden) {
                headerTitleHidden = true;
                headerTitle.setAlpha(0);
                headerTitle.setTranslationY(-headerTitle.getHeight());
            }

            // The threshold is the tour subject's bottom edge minus the header and status bar
            // heights, which is where the subject passes under the header.
            if (scrollView.getScrollY() < tourSubject.getBottom() - header.getHeight() - Providers.createRendererSelector().getStatusBarHeight()) {
                if (titleVisible) {
                    titleVisible = false;
                    headerTitle.animate().alpha(0).translationY(-headerTitle.getHeight()).setDuration(250).start();
                }
            } else if (!titleVisible) {
                titleVisible = true;
                headerTitle.animate().alpha(1).translationY(0).setDuration(250).start();
            }
        }
    }

    public class ParallaxScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override
        public void onScrollChanged() {
            // Example: with a pager 600 high and alpha 0.5, the pager shifts 150 px, the
            // placeholder and arrows shift 75 px, and their alpha drops to 0.5.
            float alpha = app.view.compat.AppUtils.inverseLerpInt(scrollView.getScrollY(), 0, pager.getHeight() - header.getHeight());
            float offset = alpha * pager.getHeight() / 2;
            pager.setTranslationY(offset);
            for (View costars : Arrays.asList(pagerPlaceholder, previousButton, nextButton)) {
                costars.setTranslationY(offset / 2);
            }

            for (View costars : Arrays.asList(pagerPlaceholder, previousButton, nextButton)) {
                costars.setAlpha(1f - alpha);
            }
        }
    }

    /**
     * Disables all three start controls to block repeat taps until onPause re-enables them. After
     * one second resetStartRunnable slides the starting panel in. It dispatches the start event
     * with the tour id and sends a "tour_begin" analytics event.
     */
    public class StartTourClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            for (View each : Arrays.asList(startWrapper, startLabel, startIcon)) {
                each.setEnabled(false);
            }
            handler.postDelayed(resetStartRunnable, TimeUnit.SECONDS.toMillis(1));

            String tourId = AppUtils.getTourId(getIntent());
            eventBus.dispatch(new Event(EventType.EVENT_TOUR_START_TOUR, app.view.compat.AppUtils.pidParam(tourId)));
            EventSender eventSender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.action = "tour_begin";
            builder.screenName = "tour:details";
            builder.setLabel(AppUtils.getTourId(TourDetailActivity.this.getIntent()));
            eventSender.send(builder.build());
        }
    }

    public class DownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TourDetailPresenter p = presenter;
            // Resetting progress to 0 of the presenter's total also slides the downloading panel
            // in when it is parked down.
            long downloadSize = p.total;
            ((TourDetailActivity) p.view).updateDownloadProgress(0L, downloadSize);
            // Any earlier download is cancelled before a new one is started with
            // TourProgressSubscriber, so only one download subscription exists at a time.
            p.downloadSubscription.unsubscribe();
            p.downloadSubscription = p.repository.loadStandard(p.tourId).subscribe(new TourProgressSubscriber(p));
            EventSender eventSender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            // Analytics records the start with the tour id as label.
            builder.action = "download_begin";
            builder.screenName = "tour:details";
            builder.setLabel(AppUtils.getTourId(TourDetailActivity.this.getIntent()));
            eventSender.send(builder.build());
        }
    }

    public class PurchaseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ignored until tour is set. An earlier purchase request is cancelled before a new one
            // starts.
            if (tour != null) {
                purchaseSubscription.unsubscribe();
                purchaseSubscription = io.calvaza.stub.billing.BillingStandIn.purchaseIntent(TourDetailActivity.this, tour.key).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object result) {
                        // The result is cast to PendingIntent and sent with request code 808,
                        // which onActivityResult matches; if sending throws SendIntentException,
                        // it is caught and nothing else happens.
                        PendingIntent intent = (PendingIntent) result;
                        try {
                            TourDetailActivity.this.startIntentSenderForResult(intent.getIntentSender(), 808, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {

                        }
                    }
                });
            }
        }
    }

    public void updateDownloadProgress(long progress, long total) {
        // The ratio is computed in floating point, so 25 of 100 gives 0.25 even though both
        // arguments are longs.
        downloadingProgress.setProgressWithAnimation((float) progress / total);
        // The panel switch starts only when the downloading panel sits exactly its own height down
        // (translation truncated to int), so repeated progress updates don't restart the slide.
        if ((int) downloadingWrapper.getTranslationY() == downloadingWrapper.getHeight()) {
            showOnlyPanel(downloadingWrapper);
        }
    }

    /**
     * Writes the switch state under the tour's own key, so each tour keeps its own saved flag;
     * onCreate reads the same key to restore it.
     */
    public class SaveTourCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TourDetailPresenter p = TourDetailActivity.this.presenter;
            if (isChecked) {
                SavedTourKeys savedTourKeys = p.savedTours;
                String key = savedTourKeys.keyFor(p.tourId);
                ((PreferencesStore) savedTourKeys.preferences).putBoolean(key, true);
            } else {
                SavedTourKeys savedTourKeys = p.savedTours;
                String key = savedTourKeys.keyFor(p.tourId);
                ((PreferencesStore) savedTourKeys.preferences).putBoolean(key, false);
            }
        }
    }
}
