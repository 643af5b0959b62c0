/*
 * Shows the detail screen for one poi. onCreate looks up the views and registers a group of scroll
 * listeners on the scroll view's ViewTreeObserver to drive the header, pager and sticky player
 * effects. It binds the bottom-bar buttons to events, then builds a PoiListData presenter and zips
 * three Singles (tour membership, poi detail with assets, related pois) into one subscription that
 * PoiDetailBinder handles. onDestroy unsubscribes that stored subscription, so it relies on
 * onCreate having run. The inner scroll listeners read view fields that onCreate assigns, and the
 * selection listeners send Events through the shared tracker.
 */
package io.calvaza.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.net.api.model.ModelEncoder;
import core.kit.app.data.RelationLoader;
import core.kit.app.data.RelationMapper;
import app.poi.query.PoiDetailRepository;
import app.poi.query.PoiNavigationCombiner;
import app.poi.query.PoiMainActionMapper;
import data.repo.TourSource;
import e.a.b.t.rx.func.FlattenFunc;
import app.net.listener.Subscriber;
import app.model3.TrackInfo;
import app.model.relation.Relationship;
import app.model.screen.Orientation;
import app.model.unit.UnitRef;
import app.poi.browse.PoiDetailBinder;
import app.poi.browse.DetailBundleFactory;
import app.poi.browse.PoiListData;
import e.a.b.t.config.PageResult;
import app.poi.PoiRepository;
import app.net.api.event.EventListener;
import e.a.b.t.callback.Callback;
import e.a.b.t.ui.state.ViewState.ActionMode;
import e.a.b.t.ui.state.ViewState.NotificationMode;
import app.asset2.SettingsHolder;
import app.session.SessionHolder;
import app.asset.mapinfo.MapInfoRepository;
import app.asset.mapinfo.ContainsIdFunction;
import app.ui.drawables.AspectRatioPreDrawListener;
import app.ui.drawables.ScrollResetPreDrawListener;
import app.ui.drawables.TranslateBelowPreDrawListener;
import app.wiring.RepositoryFactory;
import app.provider.Providers;
import app.util2.AppUtils;
import app.factory.Builders;
import app.pipeline.Factories;
import app.pipeline.Services;
import app.pipeline.Singletons;
import app.route.mapping.MediaRequestMapper;
import app.route.mapping.StringNormalizer;
import app.route.mapping.TrackEventMapper;
import app.poi.menu.PoiMenuDialog;
import app.network.PoiPermissionChecker;
import app.search.item.SearchResultItem;
import app.ui.navigation.NavigationHandlers;
import app.listeners.ClickBinder;
import app.listeners.ItemLongClickListener;
import app.listeners.ScrollListenerGroup;
import app.listeners.scroll.ConditionalScrollListener;
import app.listeners.scroll.StickyHeaderController;
import app.text.expand.ReaderExpandHandler;

import analytics.screen.ScreenParamsProvider;
import analytics.screen.TrackScreen;
import app.map.AppBootstrap;
import data.repo.query.TransformedAssetDb;
import app.calvaza.engine.AnalyticsChannel;
import app.bridge.constants.EventType;
import app.content.model.Media;
import app.event.format.Event;
import app.notification.event.SelectMediaEvents;
import app.poi.js.TourConfigScripts;
import app.functional.Converter;
import player.model.TrackData;
import player.view.PlayerView;


import rx.Single;

import io.calvaza.app.views.action.UiActionView;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.relations.RelatedPoiRecyclerView;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;
import io.calvaza.app.views.textview.collapsible.ShowMoreButton;
import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Displays information about a single poi.
 */
@OrientationController.OrientationFixed ()
@TrackScreen(screenName = "poi:detail")
public class PoiDetailActivity extends HeaderActivity implements Subscriber, ScreenParamsProvider
{

    // Converter built with the same screen name that the TrackScreen annotation declares for this
    // activity.
    public final Converter<TrackInfo, TrackData> poiCache = new TrackEventMapper("poi:detail");
    // Shared engine through which both selection listeners dispatch their events.
    public final AnalyticsChannel tracker = Singletons.engine;

    // Passed to SelectMediaEvents together with the pager's current index to build the
    // media-selection event; it starts as an empty list.
    public List<Media> pois = new ArrayList<>();
    // Assigned in onCreate and holds the subscription that onDestroy cancels, so it is null until
    // onCreate runs.
    public PoiListData presenter;

    // Group holding every scroll-driven effect; onCreate calls it once directly and also hands it
    // to ScrollResetPreDrawListener.
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public ViewGroup headerView;
    public View headerBackground;
    public TextView headerTitle;
    public View headerRightButton;
    // Built in onCreate from the tour and poi ids of the launching intent.
    public Converter<app.model3.Media, Media> mediaConverter;

    public ScrollView scrollView;

    public AssetImagePager imagePager;
    public View pagerPlaceholder;
    public View previousPagerButton;
    public View nextPagerButton;

    public TextView poiTitle;
    public TextView poiSubject;
    public CollapsibleTextView descriptionView;
    public RelativeLayout accessibilityLayout;
    public RelatedPoiRecyclerView relatedPoiRecycler;
    public View relatedTitleView;

    public PlayerView audioPlayer;
    public UiActionView actionView;

    // Detached copies that each StickyHeaderController pairs with the in-content player and action
    // view.
    public PlayerView detachedAudioPlayer;
    public UiActionView detachedActionView;

    public View bottomBar;
    public View locateButton;
    public View previousPoiButton;
    public View nextPoiButton;

    // Each call creates a new PoiMenuDialog, gives it the tour and poi ids read from the intent as
    // arguments, and shows it tagged with the dialog's class name.
    @Override
    public void onPrepareContent()
    {
        // Add the current tour id and the current poi id to the menu dialog
        final androidx.fragment.app.FragmentManager fm = this.getSupportFragmentManager();
        String tourId = AppUtils.getTourId(this.getIntent());
        final String poiId = AppUtils.getPoiId(this.getIntent());
        final PoiMenuDialog menu = new PoiMenuDialog();
        final Bundle arguments = new Bundle();
        arguments.putString("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", tourId);
        arguments.putString("io.calvaza.android.rulesengine.intent.extra.POI_ID", poiId);
        menu.setArguments(arguments);

        menu.show(fm, PoiMenuDialog.class.getName());
    }

    // When visible is false only the bar is hidden and the three button flags are ignored, so the
    // buttons keep their old visibility. For example, (false, true, true, true) changes nothing
    // but the bar.
    public void setBottomBarVisibility (boolean visible, boolean locate, boolean next, boolean previous)
    {
        // Update the bottom bar visibility
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Do not go any further if the entire bar is hidden
        if (!visible)
        {
            return;
        }

        // Show or hide the individual buttons
        locateButton.setVisibility(locate ? View.VISIBLE : View.GONE);
        nextPoiButton.setVisibility(next ? View.VISIBLE : View.GONE);
        previousPoiButton.setVisibility(previous ? View.VISIBLE : View.GONE);
    }

    

    // Returns the poi id first and the tour id second, both read again from the intent on each
    // call.
    @Override
    public String[] getTrackingParams() 
    {
        return new String[]
        { 
            AppUtils.getPoiId(this.getIntent()), 
            AppUtils.getTourId(this.getIntent()) 
        };
    }
    
    /**
     * Opens the reader screen with the poi description.
     */
    public void onAccessibilityModeClick (View view)
    {
        // Passes the description view's current text to the reader screen as the TEXT extra.
        Intent i = new Intent(this, ReaderActivity.class);
        i.putExtra("io.calvaza.android.rulesengine.intent.extra.TEXT", this.descriptionView.getText());
        this.startActivity(i);
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // The content view must be set before any findViewById call below, or the lookups find
        // nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_detail);

        final String tourId = AppUtils.getTourId(this.getIntent());
        final String poiId = AppUtils.getPoiId(this.getIntent());

        this.mediaConverter = new MediaRequestMapper(tourId, poiId);

        headerView = (ViewGroup) findViewById(R.id.header);
        headerBackground = findViewById(R.id.header_background);
        headerRightButton = findViewById(R.id.header_right_button);
        // Hidden by default; the end of onCreate shows it again only when the settings allow
        // bookmarking or sharing.
        headerRightButton.setVisibility(View.GONE);

        scrollView = (ScrollView) findViewById(R.id.poi_scroll_view);

        pagerPlaceholder = findViewById(R.id.poi_pager_placeholder);
        previousPagerButton = findViewById(R.id.poi_pager_previous);
        nextPagerButton = findViewById(R.id.poi_pager_next);

        imagePager = (AssetImagePager) findViewById(R.id.pager);
        imagePager.attachIndicator(findViewById(R.id.header_pager_indicator));
        imagePager.setArrows(previousPagerButton, nextPagerButton);
        // The listener fields are declared further down, but instance initializers run at
        // construction, before onCreate, so they are already non-null here.
        imagePager.setOnItemSelectedListener(this.pagerSelectionListener);

        headerTitle = (TextView) headerView.findViewById(R.id.header_title);
        poiTitle = (TextView) findViewById(R.id.poi_title);
        poiSubject = (TextView) findViewById(R.id.poi_subject);
        descriptionView = (CollapsibleTextView) findViewById(R.id.poi_description);

        descriptionView.setShowMoreButton((ShowMoreButton) findViewById(R.id.poi_description_expand));
        // The expand handler receives the tour id from the intent.
        descriptionView.setListener(new ReaderExpandHandler(AppUtils.getTourId(this.getIntent())));

        audioPlayer = (PlayerView) findViewById(R.id.audio_player);
        detachedAudioPlayer = (PlayerView) findViewById(R.id.audio_player_detached);

        actionView = (UiActionView) findViewById(R.id.action_view);
        detachedActionView = (UiActionView) findViewById(R.id.action_view_detached);

        relatedTitleView = findViewById(R.id.poi_related_title);
        relatedPoiRecycler = (RelatedPoiRecyclerView) findViewById(R.id.poi_related);
        relatedPoiRecycler.setOnItemSelectedListener(this.relatedPoiListener);

        accessibilityLayout = (RelativeLayout) findViewById(R.id.poi_description_accessibility);
        
        
        //<editor-fold defaultstate="collapsed" desc="Sticky scrolling boilerplate">
        scrollListener = new ScrollListenerGroup(new ViewTreeObserver.OnScrollChangedListener[] {
            ConditionalScrollListener.wrap(Orientation.PORTRAIT, new HeaderBackgroundListener()),
            ConditionalScrollListener.wrap(Orientation.PORTRAIT, new PagerIndicatorScrollListener()),
            ConditionalScrollListener.wrap(Orientation.PORTRAIT, new HeaderTitleScrollListener()),
            ConditionalScrollListener.wrap(Orientation.PORTRAIT, new PagerParallaxListener()),
            new StickyHeaderController(this.scrollView, this.createHeaderPresenter().host.isEnabled() ? this.headerView : null, this.audioPlayer, this.detachedAudioPlayer),
            new StickyHeaderController(this.scrollView, this.createHeaderPresenter().host.isEnabled() ? this.headerView : null, this.actionView, this.detachedActionView){
                // Narrows the parent's anchor check: the action view's anchor counts as visible
                // only if the parent says so and the audio player is not VISIBLE.
                @Override
                public boolean isAnchorVisible()
                {
                    boolean result = super.isAnchorVisible();

                    result &= audioPlayer.getVisibility() != View.VISIBLE;

                    return result;
                }
            }
        });

        // Apply the initial scroll state
        scrollListener.onScrollChanged();
        // The group was run once by hand just above so the starting scroll state is applied before
        // any scroll event arrives; after that it is registered for later scrolls.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // Keeps the pager wrapper in proportion before each draw of the scroll view.
        scrollView.getViewTreeObserver().addOnPreDrawListener(
            new AspectRatioPreDrawListener(this.findViewById(R.id.poi_pager_wrapper), scrollView));

        // Receives the same listener group so it can re-run the scroll effects when it resets the
        // scroll.
        scrollView.getViewTreeObserver().addOnPreDrawListener(
            new ScrollResetPreDrawListener(scrollView, scrollListener)
        );

        // createHeaderPresenter enables the header only in portrait. In landscape the sticky
        // controllers above get a null header and the detached views are not moved below it.
        if (this.createHeaderPresenter().host.isEnabled())
        {
            scrollView.getViewTreeObserver().addOnPreDrawListener(
                new TranslateBelowPreDrawListener(scrollView, new View[] { detachedAudioPlayer, detachedActionView }, headerView)
            );
        }

        //</editor-fold>

        bottomBar = findViewById(R.id.poi_bottom_bar);
        locateButton = findViewById(R.id.poi_locate);
        previousPoiButton = findViewById(R.id.poi_previous);
        nextPoiButton = findViewById(R.id.poi_next);

        // Previous and next both send their event with the current poi id as the parameter.
        ClickBinder.bind(previousPoiButton, new Event(EventType.EVENT_POI_PREVIOUS_POI, app.view.compat.AppUtils.pidParam(AppUtils.getPoiId(this.getIntent()))));
        ClickBinder.bind(nextPoiButton, new Event(EventType.EVENT_POI_NEXT_POI, app.view.compat.AppUtils.pidParam(AppUtils.getPoiId(this.getIntent()))));

        // A bookmark intent makes locate open the bookmark map; any other intent makes it open the
        // poi map.
        if (AppUtils.isBookmarkIntent(this.getIntent()))
        {
            ClickBinder.bind(locateButton, new Event(EventType.EVENT_BOOKMARK_MAP, app.view.compat.AppUtils.pidParam(AppUtils.getPoiId(this.getIntent()))));
        }
        else
        {
            ClickBinder.bind(locateButton, new Event(EventType.EVENT_POI_MAP, app.view.compat.AppUtils.pidParam(AppUtils.getPoiId(this.getIntent()))));
        }

        // Collaborators handed to the presenter constructor below.
        final Callback relationships = RepositoryFactory.createPoiRepository();
        final ModelEncoder index = Builders.buildIndex();
        final EventListener secondary = Builders.buildSecondaryEngine();

        final PoiPermissionChecker unitRules = new PoiPermissionChecker(Singletons.sourceLoader, AppUtils.getPoiId(this.getIntent()));
        final UnitRef unitType = AppUtils.parseUnit(this.getIntent());
        final StringNormalizer titleRemoveUris = new StringNormalizer();
        final SessionHolder currentStyle = Factories.createSettings();
        final String locale = AppUtils.getTourId(this.getIntent());
        final TourConfigScripts filterJs = new TourConfigScripts(Services.encoder);
        final SettingsHolder normalizeJs = new SettingsHolder(filterJs);

        // The presenter gets this activity as its view, along with the poi id from the intent.
        this.presenter = new PoiListData(this, relationships, index, secondary, unitRules, unitType, AppUtils.getPoiId(this.getIntent()), titleRemoveUris, currentStyle, locale, normalizeJs);

        // Load the tour of the poi, depending on the kind of unit
        final Single tourObservable;
        // Branches on the enum ordinal, so reordering the unit-type enum constants would change
        // which branch runs.
        switch (this.presenter.unitType.unitType.ordinal())
        {
            case 0:
            {
                final String presenterPoiId = this.presenter.poiId;
                final MapInfoRepository tours = (MapInfoRepository) this.presenter.router;
                // Ordinal 0 loads all pois and maps the result through ContainsIdFunction with the
                // poi id.
                tourObservable = tours.geoDataSource.loadAllPois().map(new ContainsIdFunction(tours, presenterPoiId));
                break;
            }
            case 1:
            {
                final Callback tourRepository = this.presenter.router;
                final String unitId = this.presenter.unitType.label;
                // Ordinal 1 loads the pois filtered by the unit's label with a default page query,
                // then applies the same mapping.
                final PageResult query = new PageResult(new PageResult.Builder());
                final String presenterPoiId = this.presenter.poiId;
                final MapInfoRepository tours = (MapInfoRepository) tourRepository;
                tourObservable = tours.geoDataSource.loadFilteredPois(unitId, query).map(new ContainsIdFunction(tours, presenterPoiId));
                break;
            }
            default:
                // Any other unit kind emits FALSE at once so the zip below can still complete.
                tourObservable = Single.just(Boolean.FALSE);
                break;
        }

        // Load the poi together with its assets
        final PoiDetailRepository poiSource = (PoiDetailRepository) this.presenter.repository;
        final String presenterPoiId = this.presenter.poiId;
        // The poi node comes from the remote api and is mapped with the poi id.
        final Single poiObservable = poiSource.remoteApi.getNode(presenterPoiId).map(new PoiMainActionMapper(poiSource, presenterPoiId));
        final TransformedAssetDb assetDb = (TransformedAssetDb) poiSource.localApi;
        final String assetLocale = poiSource.localePreferences.getLocale();
        // Combines the poi with its related assets from the local asset db in the repository's
        // locale. Work runs on the io scheduler and results arrive on the main thread.
        final Single detailObservable = Single.zip(poiObservable, assetDb.fetchRelatedAssets(presenterPoiId, "%/%", assetLocale), new PoiNavigationCombiner(poiSource, presenterPoiId))
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        // Related pois are only loaded for the second kind of unit
        final Single relatedObservable;
        // Only ordinal 1 loads relations; every other kind emits an empty list.
        if (this.presenter.unitType.unitType.ordinal() != 1)
        {
            relatedObservable = Single.just(Collections.emptyList());
        }
        else
        {
            final String relatedPoiId = this.presenter.poiId;
            final PoiRepository relationSource = (PoiRepository) this.presenter.mapRepository;
            // Relations for the poi and locale are flattened into single items, filtered by
            // RelationMapper, and each one is loaded with concatMap, which keeps their order. The
            // results are then collected back into one list.
            relatedObservable = relationSource.relationDao.getRelations(relatedPoiId, relationSource.localeProvider.getLocale())
                .flatMapObservable(new FlattenFunc()).filter(new RelationMapper(relationSource)).concatMap(new RelationLoader(relationSource)).toList().toSingle()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        // zip emits only after all three Singles succeed, and an error in any of them ends the
        // whole zip with that error. The subscription is stored so onDestroy can cancel it.
        this.presenter.subscription = Single.zip(tourObservable, detailObservable, relatedObservable, new DetailBundleFactory(this.presenter))
            .subscribe(new PoiDetailBinder(this.presenter));

        /* Show the menu button when the permission checker allows it */
        if (this.presenter.settings.isBookmarkable() || this.presenter.settings.isShareable())
        {
            ((PoiDetailActivity) this.presenter.view).headerRightButton.setVisibility(View.VISIBLE);
        }
    }

    // Cancels the pending load so the binder does not run against a destroyed activity.
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.presenter.subscription.unsubscribe();
    }

    // Builds a new header description on every call. onCreate and HeaderBackgroundListener call it
    // repeatedly, and each call reads the template keys again.
    @Override
    public NavigationHandlers createHeaderPresenter () 
    {
        SearchResultItem.Builder item = new SearchResultItem.Builder();

        item.actionType = ActionMode.BACK;
        String image = AppBootstrap.mapController.getImage("template.mobile2.pois.detail.screen.header.button.back.image");
        item.subtitle = image;
        item.setIcon("template.mobile2.pois.detail.screen.header.background.image");
        item.setColor("template.mobile2.pois.detail.screen.header.background.color");
        item.setSubtitleImage("template.mobile2.pois.detail.screen.header.title.text.style");
        item.setDetail("template.mobile2.pois.detail.screen.header.subject.text.style");

        // Enabled only in portrait, which controls whether the sticky controllers receive the
        // header view and whether the detached views are translated below it.
        item.enabled = Providers.createOutputStore().screenOrientation() == Orientation.PORTRAIT;
        item.notificationType = NotificationMode.OVERFLOW_MENU;
        item.image = AppBootstrap.mapController.getImage("template.mobile2.overflow.menu.button.image");

        SearchResultItem i = item.build();
        return new NavigationHandlers(i);
    }

    /**
     * When a related poi is selected in the list
     */
    public ItemLongClickListener<Relationship> relatedPoiListener = new ItemLongClickListener<Relationship>()
    {
        // For a bookmark intent this sends a bookmark list-select event with the item's name as
        // the poi id; otherwise it sends the regular list-select-poi event for that name.
        @Override
        public void onItemLongClick (View view, Relationship item, int position)
        {
            Event event;

            if (AppUtils.isBookmarkIntent(PoiDetailActivity.this.getIntent()))
            {
                event = new Event(EventType.EVENT_LIST_SELECT_BOOKMARK, app.view.compat.AppUtils.pidParam(item.name));
            }
            else
            {
                event = app.view.compat.AppUtils.listSelectPoiEvent(item.name);
            }

            PoiDetailActivity.this.tracker.dispatch(event);
        }

    };

    /**
     * Listener to fire an event when the user changes an image in the pager.
     */
    public ItemLongClickListener<app.model3.Media> pagerSelectionListener = new ItemLongClickListener<app.model3.Media>()
    {
        // Ignores the image and index arguments and uses the pager's current item instead.
        @Override
        public void onItemLongClick (final View view, final app.model3.Media image, final int index)
        {
            final Event event = SelectMediaEvents.selectMediaEvent(PoiDetailActivity.this.pois, PoiDetailActivity.this.imagePager.getCurrentItem());

            PoiDetailActivity.this.tracker.dispatch(event);
        }
    };

    /**
     * Fades in the header background and tints the status bar as the content scrolls up.
     */
    public class HeaderBackgroundListener implements ViewTreeObserver.OnScrollChangedListener
    {
        /**
         * Alpha stays 0 at the very top. Below that, it is the inverseLerpInt fraction of scrollY
         * between two points, each shifted up by the header and status bar heights. For example,
         * with pager 600, header 100 and status bar 50, the start is 450; with the title top at
         * 700, the end is 550.
         */
        @Override
        public void onScrollChanged ()
        {
            float alpha = 0;

            final int scrollY = scrollView.getScrollY();

            if (scrollY > 0)
            {
                final int pagerStart = imagePager.getHeight() - headerView.getHeight() - Providers.createRendererSelector().getStatusBarHeight();
                final int pagerEnd = poiTitle.getTop() - headerView.getHeight() - Providers.createRendererSelector().getStatusBarHeight();

                alpha = app.view.compat.AppUtils.inverseLerpInt(scrollY, pagerStart, pagerEnd);
            }

            // The header background uses the host's count value and the status bar uses its
            // priority value, both combined with the same alpha.
            int colorValue = app.view.compat.AppUtils.withAlpha(alpha, createHeaderPresenter().host.getCount());
            headerView.setBackgroundColor(colorValue);
            headerBackground.setAlpha(alpha);

            int textColorValue = app.view.compat.AppUtils.withAlpha(alpha, createHeaderPresenter().host.getPriority());
            Providers.createRendererSelector().setStatusBarColor(PoiDetailActivity.this, textColorValue);
        }

    }

    /**
     * Moves the pager up as it scrolls out of view.
     */
    public class PagerParallaxListener implements ViewTreeObserver.OnScrollChangedListener
    {
        /**
         * With pager 600 and header 100 the range runs from 0 to 500. At a proportion of 0.5 the
         * pager moves down 150, the placeholder and arrows move down 75, and they fade to 0.5
         * alpha.
         */
        @Override
        public void onScrollChanged ()
        {
            final int scrollY = scrollView.getScrollY();

            final int parallaxStart = 0;
            final int parallaxEnd = imagePager.getHeight() - headerView.getHeight();
            final float proportion = app.view.compat.AppUtils.inverseLerpInt(scrollY, parallaxStart, parallaxEnd);

            // Skew position based on proportion scrolled
            imagePager.setTranslationY(imagePager.getHeight() * proportion / 2f);

            // Move the buttons by half of what the pager moves
            for (View v : new View[] {
                pagerPlaceholder, previousPagerButton, nextPagerButton
            })
            {
                v.setTranslationY(imagePager.getHeight() * proportion / 2f / 2f);
            }

            // Fade the buttons out as the pager scrolls away
            for (View v : new View[] {
                pagerPlaceholder, previousPagerButton, nextPagerButton
            })
            {
                v.setAlpha(1f - proportion);
            }
        }
    }

    /**
     * Fades the pager indicator out as the content scrolls up.
     */
    public class PagerIndicatorScrollListener implements ViewTreeObserver.OnScrollChangedListener
    {
        /**
         * Looked up when the listener is built, which happens inside onCreate after the content
         * view is set.
         */
        public final View pagerIndicator = findViewById(R.id.header_pager_indicator);

        @Override
        public void onScrollChanged ()
        {
            final int scrollY = scrollView.getScrollY();

            // The range runs from pager height minus header height down to 0, the reverse of the
            // other listeners.
            final int indicatorStart = imagePager.getHeight() - headerView.getHeight();
            final int indicatorEnd = 0;

            float alpha = app.view.compat.AppUtils.inverseLerpInt(scrollY, indicatorStart, indicatorEnd);
            this.pagerIndicator.setAlpha(alpha);
        }
    }

    /**
     * Fades the header title in once the poi subject scrolls under the header.
     */
    public class HeaderTitleScrollListener implements ViewTreeObserver.OnScrollChangedListener
    {

        /**
         * Set on the first call, after the title is hidden and shifted up by its own height; it is
         * never reset.
         */
        public boolean headerVisible;
        /**
         * Tracks whether the title is currently shown, so each animation starts only when the
         * state flips.
         */
        public boolean subtitleShown = false;

        @Override
        public void onScrollChanged ()
        {
            // Hide the header title on the first call
            if (!headerVisible)
            {
                headerVisible = true;
                PoiDetailActivity.this.headerTitle.setAlpha(0.0f);
                PoiDetailActivity.this.headerTitle.setTranslationY(-PoiDetailActivity.this.headerTitle.getHeight());
            }

            // Show the title once the poi subject is under the header
            if (scrollView.getScrollY() >= poiSubject.getBottom() - headerView.getHeight() - Providers.createRendererSelector().getStatusBarHeight())
            {
                // The threshold is the subject's bottom minus the header and status bar heights.
                // For example, 400 - 100 - 50 gives 250, so a scroll of 250 or more shows the
                // title.
                if (!this.subtitleShown)
                {
                    this.subtitleShown = true;
                    headerTitle.animate().alpha(1.0f).translationY(0.0f).setDuration(250L).start();
                }
            }
            else
            {
                if (this.subtitleShown)
                {
                    this.subtitleShown = false;
                    // Reverses the show animation: the title fades to 0 and moves up by its height
                    // over 250 ms.
                    headerTitle.animate().alpha(0.0f).translationY(-headerTitle.getHeight()).setDuration(250L).start();
                }
            }
        }
    }

}
