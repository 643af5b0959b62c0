/*
 * Shows a map of points of interest next to a swipeable carousel of the same points, and keeps the
 * carousel position, the map focus and the stored "mapSelectedPoiId" preference in step. onCreate
 * builds a PoiMapController from the intent and, for unit ordinal 1, subscribes to tour header
 * data. onResume loads map infos by unit ordinal and passes them to PoiMapMarkersUpdater. Picking
 * a map in the spinner runs showMapSelection, which replaces the regions, carousel items and
 * markers and starts loading the map provider. onDestroy unsubscribes both controller
 * subscriptions and cancels the countdown timer, and "poi:map2d" begin/end analytics events are
 * sent only while regions is non-empty.
 */
package io.calvaza.app.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.activity.HeaderActivity;
import app.ui.common.overlay.OverlayExempt;
import app.converters.MapBackgroundConverter;
import app.core.client.converters.marker.RegionMarkerConverter;
import core.sdk.app.converters.search.SearchModeConverter;
import app.core.client.converters.poi.PoiIdsConverter;
import app.route.mapping.usage.UsageConverter;
import app.asset.mapinfo.MapInfoRepository;
import app.display.DisplayHelper;
import app.model3.Caption;
import app.model.map.MapSpec;
import app.model.map.Provider;
import app.model.map.Region2;
import app.model.screen.Orientation;
import app.poi.browse.MapHeaderBinder;
import app.poi.browse.PoiMapController;
import app.poi.browse.PoiMapMarkersUpdater;
import app.net.rx.NoOpSubscription;
import app.net.listener.Transformer;
import app.cache.disk.CachingFetcher;
import app.search.item.SearchResultItem;
import app.poi.PreferencesStore;
import app.poi.SelectedPoiStore;
import app.poi.query.TourRepository;
import app.search.mode.SearchMode;
import app.ui.navigation.NavigationHandlers;
import app.listeners.ItemClickListener;
import app.listeners.ItemLongClickListener;
import app.poi.recycler.carousel.PoiCarousel;
import app.ui.common.font.FontStyle;
import app.core.client.uri.AppUriBuilder;
import app.wiring.RepositoryFactory;
import app.cache.FileCache;
import app.factory.Builders;
import app.pipeline.Factories;
import app.pipeline.Singletons;
import app.provider.Providers;
import app.util2.AppUtils;
import analytics.Analytics;
import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.TourConfigScripts;
import app.calvaza.engine.android.TimerScheduler;
import app.calvaza.engine.android.TimerTaskRunner;
import app.functional.Converter;
import app.map.AppBootstrap;
import app.map.MapErrorSubscriber;
import app.map.MapLoadSubscriber;
import app.map.MapProviderFactory;
import e.a.a.map.listener.NoOpMapListener;
import e.a.a.map.model.Marker;
import e.a.a.map.model.MarkerGroup;
import app.layout.PanelParser;

import rx.Single;
import rx.Subscription;

import io.calvaza.android.map.MapWrapperView;
import io.calvaza.app.views.map.MapSelectorSpinner;
import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Carousel callbacks (onItemClick, onItemLongClick) and the navigation button click all come back
 * to this one instance.
 */
@OverlayExempt
public class PoiMapActivity extends HeaderActivity implements Transformer, ItemLongClickListener, ItemClickListener, View.OnClickListener {

    /**
     * Shared engine used to evaluate the countdown and score scripts and to receive POI selection
     * events; the code casts it to JsEngineWrapper for those calls.
     */
    public final AnalyticsChannel engine = Singletons.engine;

    public PoiMapController controller;

    public MapSelectorSpinner mapSelector;

    public MapWrapperView mapWrapperView;

    public PoiCarousel poiCarousel;

    public TextView headerTitle;

    public View headerLeftButton;

    /**
     * Holds the carousel's layout translation, read in onCreate before any animation has run;
     * animatePagerToDefault returns the carousel here, while resetPagerTranslation moves it to
     * 0,0.
     */
    public float pagerTranslationX;

    public float pagerTranslationY;

    /**
     * Stays null when either countdown or score template is missing, which is why onDestroy checks
     * it before cancelling.
     */
    private TimerScheduler countdownTimerScheduler;

    public final DisplayHelper displayHelper;

    public final Converter<Region2, Marker> markerConverter;

    public final Converter<Provider, MapProviderFactory> mapSourceConverter;

    public final Converter<String, SearchMode> searchModeConverter;

    public final Converter<List<Region2>, String[]> poiIdsConverter;

    /**
     * Layers of the map currently shown; they feed the carousel items, the markers and the
     * analytics ids. The list is empty until a map is selected, so no begin/end event is sent
     * before then.
     */
    public final List<Region2> regions;

    /**
     * Reacts to the map spinner by switching the shown map.
     */
    public class MapSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            PoiMapActivity poiMapActivity = PoiMapActivity.this;
            PoiMapController poiMapController = poiMapActivity.controller;
            MapSpec mapSpec = poiMapActivity.mapSelector.adapter.items.get(position);
            String mapName = mapSpec.source.name;
            // Picking the map whose source name is already selected does nothing, so the current
            // map is not reloaded.
            if (mapName.equals(poiMapController.selectedId)) {
                return;
            }
            poiMapController.selectedId = mapName;
            PreferencesStore preferences = (PreferencesStore) poiMapController.featureFlags.preferences;
            // The stored POI selection is removed before the new map is shown, because it was made
            // on the previous map.
            preferences.editor.remove("mapSelectedPoiId");
            preferences.editor.apply();
            ((PoiMapActivity) poiMapController.view).mapWrapperView.mapView.detach();
            ((PoiMapActivity) poiMapController.view).animatePagerToDefault();
            ((PoiMapActivity) poiMapController.view).showMapSelection(mapSpec);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Installed on the map wrapper only after a map has finished loading, from the onMapLoaded
     * runnable in showMapSelection.
     */
    public class MapListener extends NoOpMapListener {

        @Override
        public void onMapAttached(MapWrapperView wrapperView) {
            // When the map view reports it is loaded, an attach is answered by detaching it and
            // returning the carousel to its layout position; otherwise the event toggles the map
            // controls.
            if (PoiMapActivity.this.mapWrapperView.mapView.isLoaded()) {
                PoiMapController poiMapController = PoiMapActivity.this.controller;
                ((PoiMapActivity) poiMapController.view).mapWrapperView.mapView.detach();
                ((PoiMapActivity) poiMapController.view).animatePagerToDefault();
                return;
            }
            // Toggles the visibility of the map controls
            MapWrapperView mapView = PoiMapActivity.this.mapWrapperView;
            // The controlsVisible flag is flipped first, then all five control buttons (zoom in,
            // zoom out, locate, track, untrack) animate together with their hide or show
            // animators.
            if (mapView.controlsVisible) {
                mapView.controlsVisible = false;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(mapView.zoomInHideAnimator, mapView.zoomOutHideAnimator, mapView.locateMeHideAnimator, mapView.trackMeHideAnimator, mapView.untrackMeHideAnimator);
                animatorSet.start();
            } else {
                mapView.controlsVisible = true;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(mapView.zoomInShowAnimator, mapView.zoomOutShowAnimator, mapView.locateMeShowAnimator, mapView.trackMeShowAnimator, mapView.untrackMeShowAnimator);
                animatorSet.start();
            }
        }

        @Override
        public void onMarkerTapped(MapWrapperView wrapperView, Marker marker) {
            PoiMapController poiMapController = PoiMapActivity.this.controller;
            // The marker id serves as the POI id. Unlike onPoiSelected, a tap also animates the
            // carousel to 0,0 before the id is stored.
            String poiId = marker.id;
            ((PoiMapActivity) poiMapController.view).selectPoi(poiId);
            ((PoiMapActivity) poiMapController.view).resetPagerTranslation();
            PreferencesStore preferences = (PreferencesStore) poiMapController.featureFlags.preferences;
            preferences.editor.putString("mapSelectedPoiId", poiId);
            preferences.editor.apply();
        }
    }

    /**
     * Converters are built here, before onCreate runs, and regions starts empty.
     */
    public PoiMapActivity() {
        this.displayHelper = Providers.createOutputStore();
        this.markerConverter = new RegionMarkerConverter(new AppUriBuilder(), Factories.createSettings());
        this.mapSourceConverter = new MapBackgroundConverter(new CachingFetcher(FileCache.files, Providers.createAssetSource()));
        this.searchModeConverter = new SearchModeConverter(Singletons.resourceReader);
        this.poiIdsConverter = new PoiIdsConverter();
        this.regions = new ArrayList();
    }

    @Override
    public void onItemClick(View view, Object obj, int position) {
        // Selecting a carousel item focuses that POI and stores its id as the map selection.
        onPoiSelected((Caption) obj);
    }

    @Override
    public void onItemLongClick(View view, Object obj, int position) {
        // A long press does not change the map; it sends a selection event to the JS engine.
        onPoiClicked((Caption) obj);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the header's left button, so both behave the same.
        this.headerLeftButton.performClick();
    }

    @Override
    public void onClick(View view) {
        // Registered only on map_navigation_button. It opens PoiListActivity with this intent's
        // extras and tells that screen to hide its explore button.
        Intent intent = new Intent(this, PoiListActivity.class);
        AppUtils.copyIntentExtras(intent, getIntent());
        intent.putExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", true);
        if (AppUtils.isBookmarkIntent(getIntent())) {
            // A bookmark intent keeps the bookmark-list action, so the list opens in bookmark
            // mode.
            intent.setAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST");
        }
        // The slide-out animation is passed as an extra for the list screen to use when it closes;
        // slide-in is used for entering.
        startActivity(intent.putExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", R.anim.sliding_bottom_out), ActivityOptions.makeCustomAnimation(this, R.anim.sliding_bottom_in, R.anim.no_op).toBundle());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_poi_map);
        // The bottom bar is hidden (8 is View.GONE) in landscape or when the intent carries the
        // hide-explore flag.
        if (this.displayHelper.screenOrientation() == Orientation.LANDSCAPE || getIntent().getBooleanExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", false)) {
            findViewById(R.id.map_bottom_bar).setVisibility(8);
        }
        final UiTextView uiTextView = (UiTextView) findViewById(R.id.poi_map_tour_countdown);
        PanelParser templates = AppBootstrap.mapController;
        String countdownTemplate = templates.getString("template.mobile2.maps.tour.info.countdown.text.content");
        String scoreTemplate = templates.getString("template.mobile2.maps.tour.info.score.text.content");
        // The countdown only runs when both templates are non-empty. It fires immediately (delay
        // 0) and then every 1000 ms.
        if (countdownTemplate != null && !countdownTemplate.isEmpty() && scoreTemplate != null && !scoreTemplate.isEmpty()) {
            // Refreshes the countdown text every second
            TimerScheduler timerScheduler = new TimerScheduler();
            this.countdownTimerScheduler = timerScheduler;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    PoiMapActivity.this.updateCountdownView(uiTextView);
                }
            };
            timerScheduler.timer.scheduleAtFixedRate(new TimerTaskRunner(timerScheduler, runnable), 0L, 1000L);
        }
        this.headerTitle = (TextView) findViewById(R.id.header_title);
        this.headerLeftButton = findViewById(R.id.header_left_button);
        this.mapWrapperView = (MapWrapperView) findViewById(R.id.poi_map_view);
        this.mapSelector = (MapSelectorSpinner) findViewById(R.id.poi_map_selector);
        this.mapSelector.setOnItemSelectedListener(new MapSelectionListener());
        this.poiCarousel = (PoiCarousel) findViewById(R.id.poi_map_pager);
        this.poiCarousel.setUsageConverter(new UsageConverter(Singletons.sourceLoader));
        this.poiCarousel.setOnItemFocusedListener(this);
        this.poiCarousel.setOnItemSelectedListener(this);
        // Read before any animation so animatePagerToDefault can restore the layout values.
        this.pagerTranslationX = this.poiCarousel.getTranslationX();
        this.pagerTranslationY = this.poiCarousel.getTranslationY();
        findViewById(R.id.map_navigation_button).setOnClickListener(this);
        // Unit type, filter and POI id all come from the launching intent; the selected POI is
        // kept in a SelectedPoiStore.
        this.controller = new PoiMapController(this, Builders.buildTertiaryEngine(), RepositoryFactory.createPoiRepository(), AppUtils.parseUnit(getIntent()), AppUtils.parseFilter(getIntent()), AppUtils.getPoiId(getIntent()), new SelectedPoiStore(app.view.compat.AppUtils.createPreferenceStore()));
        PoiMapController poiMapController = this.controller;
        // Only the tour mode loads header data
        Subscription headerSubscription;
        // Only unit ordinal 1 (tour) loads header data; every other unit gets a NoOpSubscription
        // so onDestroy can unsubscribe without a null check.
        if (poiMapController.unitType.unitType.ordinal() != 1) {
            headerSubscription = new NoOpSubscription();
        } else {
            headerSubscription = ((TourRepository) poiMapController.repository).loadTour(poiMapController.unitType.label).subscribe(new MapHeaderBinder(poiMapController));
        }
        poiMapController.headerSubscription = headerSubscription;
        // Any POI selection stored earlier is cleared when the screen is created.
        PreferencesStore preferences = (PreferencesStore) poiMapController.featureFlags.preferences;
        preferences.editor.remove("mapSelectedPoiId");
        preferences.editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PoiMapController poiMapController = this.controller;
        // Assumes onResume has already assigned markersSubscription; the header subscription is
        // always set in onCreate.
        poiMapController.headerSubscription.unsubscribe();
        poiMapController.markersSubscription.unsubscribe();
        if (this.countdownTimerScheduler != null) {
            this.countdownTimerScheduler.timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PoiMapController poiMapController = this.controller;
        // Ordinal 0 loads every map info, ordinal 1 loads the infos for the tour label and map
        // style, and any other ordinal emits an empty list.
        int ordinal = poiMapController.unitType.unitType.ordinal();
        Single markers;
        if (ordinal != 0) {
            if (ordinal != 1) {
                List list = Collections.emptyList();
                markers = Single.just(list);
            } else {
                markers = ((MapInfoRepository) poiMapController.router).getMapInfos(poiMapController.unitType.label, poiMapController.mapStyle);
            }
        } else {
            markers = ((MapInfoRepository) poiMapController.router).loadAllMapInfos();
        }
        poiMapController.markersSubscription = markers.subscribe(new PoiMapMarkersUpdater(poiMapController));
    }

    @Override
    public void onStart() {
        super.onStart();
        // At the first start regions is still empty, so no event is sent; later starts report the
        // map already shown.
        trackMapBegin();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors trackMapBegin with action "end" and the same POI ids.
        if (app.view.compat.AppUtils.hasItems(this.regions)) {
            EventSender eventSender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.action = "end";
            builder.category = "poi:map2d";
            builder.setTrackingParams(this.poiIdsConverter.convert(this.regions));
            eventSender.send(builder.build());
        }
    }

    @Override
    public NavigationHandlers createHeaderPresenter() {
        // Ordinal 0 builds the bookmark map header, ordinal 1 the tour header, and any other unit
        // falls back to the inherited header.
        int ordinal = AppUtils.parseUnit(getIntent()).unitType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return super.createHeaderPresenter();
            }
            TourConfigScripts resourceReader = Singletons.resourceReader;
            String tourId = AppUtils.getTourId(getIntent());
            // The tour config value is a script; the JS evaluator turns it into the notification
            // flag.
            String notificationKey = resourceReader.getTourConfigValue(tourId, "hasNotification");
            boolean hasNotification = ((ThreadedJsEvaluator) resourceReader.engine).evaluateBoolean(notificationKey);
            SearchMode searchMode = this.searchModeConverter.convert(AppUtils.getTourId(getIntent()));
            SearchResultItem.Builder builder = new SearchResultItem.Builder();
            builder.setColor("template.mobile2.maps.header.background.color");
            builder.setAction("template.mobile2.maps.header.button.left.type", "template.mobile2.maps.header.button.left.image");
            builder.setIcon("template.mobile2.maps.header.background.image");
            builder.setSubtitleImage("template.mobile2.maps.header.title.text.style");
            builder.setDetail("template.mobile2.maps.header.subject.text");
            builder.setNotification(hasNotification);
            builder.badgeUrl = searchMode.uri;
            String templateImage = searchMode.templateImage;
            // A summary image is only set when the search mode names a template image.
            if (templateImage != null) {
                builder.summary = AppBootstrap.mapController.getImage(templateImage);
            }
            return new NavigationHandlers(builder.build());
        }
        SearchResultItem.Builder builder2 = new SearchResultItem.Builder();
        builder2.setColor("template.mobile2.bookmark.maps.screen.header.background.color");
        builder2.setAction("template.mobile2.bookmark.maps.screen.header.button.left.type", "template.mobile2.bookmark.maps.screen.header.button.left.image");
        builder2.setIcon("template.mobile2.bookmark.maps.screen.header.background.image");
        builder2.setTitleTemplate("template.mobile2.bookmark.maps.screen.header.title.text.content");
        builder2.setSubtitleImage("template.mobile2.bookmark.maps.screen.header.title.text.style");
        builder2.setSubtitleTemplate("template.mobile2.bookmark.maps.screen.header.subject.text.content");
        builder2.setDetail("template.mobile2.bookmark.maps.screen.header.subject.text.style");
        return new NavigationHandlers(builder2.build());
    }

    /**
     * Puts the same POI id on the carousel page, the map focus and the map's message view.
     */
    public void selectPoi(String poiId) {
        this.poiCarousel.setCurrentItem(poiId);
        this.mapWrapperView.setFocusOn(poiId);
        this.mapWrapperView.mapView.showMessage(poiId);
    }

    /**
     * Animates the carousel back to the translation captured in onCreate, over 250 ms.
     */
    public void animatePagerToDefault() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250L);
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.poiCarousel, "translationX", this.pagerTranslationX), ObjectAnimator.ofFloat(this.poiCarousel, "translationY", this.pagerTranslationY));
        animatorSet.start();
    }

    /**
     * Runs on every countdown tick. It asks the JS engine for the seconds left and the score, then
     * builds a styled text: countdown, separator, score.
     */
    public void updateCountdownView(UiTextView uiTextView) {
        String tourId = AppUtils.getTourId(getIntent());
        int remainingTime = ((JsEngineWrapper) this.engine).evaluateInteger("countDownRemainingTime(\"" + tourId + "\");");
        int score = ((JsEngineWrapper) this.engine).evaluateInteger("currentScore(\"" + tourId + "\");");
        PanelParser templates = AppBootstrap.mapController;
        String countdownTemplate = templates.getString("template.mobile2.maps.tour.info.countdown.text.content");
        String scoreTemplate = templates.getString("template.mobile2.maps.tour.info.score.text.content");
        CharSequence infoText = null;
        if (!app.view.compat.AppUtils.isStringNullOrEmpty(countdownTemplate) && !app.view.compat.AppUtils.isStringNullOrEmpty(scoreTemplate)) {
            // Splits seconds into h:mm:ss; for example 3725 gives hours 1, minutes (3725-3600)/60
            // = 2 and seconds 5, so "1:02:05".
            int hours = remainingTime / 3600;
            int minutes = (remainingTime - (hours * 3600)) / 60;
            String countdownText = String.format(Locale.FRANCE, countdownTemplate, String.format(Locale.FRANCE, "%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(remainingTime - (hours * 3600) - (minutes * 60))));
            // The score is formatted as a string into the template, with the default locale,
            // unlike the countdown, which uses Locale.FRANCE.
            String scoreText = String.format(scoreTemplate, Integer.toString(score));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            AppUtils.appendStyledText(spannableStringBuilder, app.view.compat.AppUtils.fromHtmlTrimmed(countdownText), templates.getTextStyle("template.mobile2.maps.tour.info.countdown.text.style"), FontStyle.PARAGRAPH, false);
            AppUtils.appendStyledText(spannableStringBuilder, templates.getString("template.mobile2.maps.tour.info.separator.text.content"), templates.getTextStyle("template.mobile2.maps.tour.info.separator.text.style"), FontStyle.PARAGRAPH, false);
            AppUtils.appendStyledText(spannableStringBuilder, app.view.compat.AppUtils.fromHtmlTrimmed(scoreText), templates.getTextStyle("template.mobile2.maps.tour.info.score.text.style"), FontStyle.PARAGRAPH, false);
            infoText = spannableStringBuilder;
        }
        // Nothing changes when the templates are missing or the text is empty.
        if (infoText == null || infoText.length() == 0) {
            return;
        }
        // The view is made visible (0 is View.VISIBLE) only once time remains; this method never
        // hides it again.
        if (remainingTime != 0 && uiTextView.getVisibility() != 0) {
            uiTextView.setVisibility(0);
        }
        uiTextView.setText(infoText);
    }

    /**
     * Same as a marker tap, except the carousel translation is left as it is.
     */
    public void onPoiSelected(Caption caption) {
        PoiMapController poiMapController = this.controller;
        String poiId = caption.title;
        ((PoiMapActivity) poiMapController.view).selectPoi(poiId);
        PreferencesStore preferences = (PreferencesStore) poiMapController.featureFlags.preferences;
        preferences.editor.putString("mapSelectedPoiId", poiId);
        preferences.editor.apply();
    }

    public void onPoiClicked(Caption caption) {
        // Bookmark intents send EVENT_MAP_SELECT_BOOKMARK, others EVENT_MAP_SELECT_POI, each with
        // the caption title as the POI id parameter.
        if (AppUtils.isBookmarkIntent(getIntent())) {
            ((JsEngineWrapper) this.engine).dispatch(new Event(EventType.EVENT_MAP_SELECT_BOOKMARK, app.view.compat.AppUtils.pidParam(caption.title)));
        } else {
            ((JsEngineWrapper) this.engine).dispatch(new Event(EventType.EVENT_MAP_SELECT_POI, app.view.compat.AppUtils.pidParam(caption.title)));
        }
    }

    /**
     * Switches the screen to a map: spinner state, regions, carousel items, markers and map
     * provider. The load callback then restores the map listener and POI focus.
     */
    public void showMapSelection(MapSpec mapSpec) {
        this.mapSelector.setMapSelected(mapSpec);
        this.regions.clear();
        this.regions.addAll(mapSpec.layers);
        // Carousel items are each region's source, in the same order as regions.
        this.poiCarousel.setItems(app.view.compat.AppUtils.transform(this.regions, new Converter() {
            @Override
            public Object convert(Object obj) {
                return ((Region2) obj).source;
            }
        }));
        MapWrapperView mapView = this.mapWrapperView;
        MarkerGroup.Builder markersBuilder = new MarkerGroup.Builder();
        // Markers come from the same regions through markerConverter, grouped with the map's
        // names.
        markersBuilder.markers = app.view.compat.AppUtils.transform(this.regions, this.markerConverter);
        markersBuilder.markerNames = mapSpec.names;
        MarkerGroup markerGroup = new MarkerGroup(markersBuilder);
        MapProviderFactory mapProviderFactory = this.mapSourceConverter.convert(mapSpec.source);
        // Runs when the map has loaded. It shows the map, installs the MapListener, focuses
        // controller.filterKey once per controller via initialPoiShown, and then reselects any
        // stored POI id.
        Runnable onMapLoaded = new Runnable() {
            @Override
            public void run() {
                PoiMapActivity.this.mapWrapperView.mapView.show();
                PoiMapActivity activity = PoiMapActivity.this;
                activity.mapWrapperView.setListener(activity.new MapListener());
                PoiMapController poiMapController = PoiMapActivity.this.controller;
                if (!poiMapController.initialPoiShown) {
                    String initialPoiId = poiMapController.filterKey;
                    if (initialPoiId != null) {
                        ((PoiMapActivity) poiMapController.view).selectPoi(initialPoiId);
                        ((PoiMapActivity) poiMapController.view).resetPagerTranslation();
                        poiMapController.initialPoiShown = true;
                    }
                }
                if (poiMapController.featureFlags.getSelectedPoiId() != null) {
                    Transformer view = poiMapController.view;
                    String selectedPoiId = poiMapController.featureFlags.getSelectedPoiId();
                    ((PoiMapActivity) view).selectPoi(selectedPoiId);
                }
            }
        };
        // The previous load is cancelled so a slower earlier map cannot deliver into this one, and
        // the old map views are removed.
        mapView.loadSubscription.unsubscribe();
        mapView.mapWrapper.removeAllViews();
        View loadingView = mapView.loadingView;
        // While loading, the loading view is shown and the error view hidden; each is optional.
        if (loadingView != null) {
            loadingView.setVisibility(0);
        }
        View errorView = mapView.errorView;
        if (errorView != null) {
            errorView.setVisibility(8);
        }
        // MapLoadSubscriber receives the markers and the onMapLoaded callback; MapErrorSubscriber
        // handles a failed load.
        mapView.loadSubscription = mapProviderFactory.createPresenter(mapView.getContext()).subscribe(new MapLoadSubscriber(mapView, markerGroup, onMapLoaded), new MapErrorSubscriber(mapView));
        // A begin event is sent for each newly shown map, after regions has been refilled.
        trackMapBegin();
    }

    public final void trackMapBegin() {
        // Sends a "begin" event with the ids of the shown regions, and nothing when regions is
        // empty.
        if (app.view.compat.AppUtils.hasItems(this.regions)) {
            EventSender eventSender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.action = "begin";
            builder.category = "poi:map2d";
            builder.setTrackingParams(this.poiIdsConverter.convert(this.regions));
            eventSender.send(builder.build());
        }
    }

    /**
     * Moves the carousel to 0,0 over 250 ms, as on a marker tap or the initial POI.
     */
    public void resetPagerTranslation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250L);
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.poiCarousel, "translationX", 0.0f), ObjectAnimator.ofFloat(this.poiCarousel, "translationY", 0.0f));
        animatorSet.start();
    }
}
