/*
 * Shows a list of points of interest for the unit parsed from the launching intent, and opens a
 * map of the same items from a navigation button. onCreate builds a PoiListState and starts up to
 * three Rx loads: the tour header, the POI list and the extras for the bottom bar. Each load is
 * picked by the unit type's ordinal. All three subscriptions go into one composite that onDestroy
 * releases. onStart and onStop send paired "begin" and "end" analytics events for the bookmarks
 * list, and long clicks dispatch a selection event through the engine channel.
 */
package io.calvaza.app.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import core.sdk.app.converters.bookmark.BookmarkListConverter;
import core.sdk.app.converters.search.SearchModeConverter;
import e.a.b.t.config.PageResult;
import app.model3.Caption;
import app.poi.browse.BottomBarAnimator;
import app.poi.browse.PoiListUpdater;
import app.poi.browse.PoiListState;
import app.poi.browse.ListHeaderBinder;
import e.a.b.t.rx.func.FlattenFunc;
import app.net.rx.NoOpSubscription;
import app.net.listener.Producer;
import app.wiring.RepositoryFactory;
import app.factory.Builders;
import app.util2.AppUtils;
import app.pipeline.Singletons;
import app.search.item.SearchResultItem;
import app.sync2.CollectionLoader;
import app.search.mode.SearchMode;
import app.poi.query.PoiSummaryQuery;
import app.poi.query.TourActionCallable;
import app.poi.query.PoiDetailRepository;
import app.poi.query.TourRepository;
import app.poi.query.ResultValueExtractor;
import app.poi.query.PoiTrackingMapper;
import app.tour.sql.SqlFilterBuilder;
import app.ui.navigation.NavigationHandlers;
import app.listeners.ItemLongClickListener;
import app.poi.recycler.PoiRecyclerView;
import analytics.Analytics;
import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;
import app.sync2.CollectionItemFunc;
import app.asset.mapinfo.MapInfoRepository;
import app.map.AppBootstrap;
import app.asset.query.RawQuery;
import app.calvaza.engine.ActionSink;
import app.calvaza.engine.AnalyticsChannel;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.TourConfigScripts;
import app.functional.Converter;


import rx.Single;
import rx.Subscription;

import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class is its own click and long-click listener, so the navigation button and the recycler
 * route events back to onClick and onItemLongClick.
 */
@OrientationController.OrientationFixed
public class PoiListActivity extends HeaderActivity implements Producer, ItemLongClickListener, View.OnClickListener {

    /**
     * Captions whose ids become the tracking parameters of the begin and end events; the events
     * are sent only when hasItems accepts this list.
     */
    public final List<Caption> bookmarks;
    public final Converter<List<Caption>, String[]> captionIdsConverter;
    /**
     * Turns the tour id from the intent into the SearchMode whose uri and template image decorate
     * the tour header.
     */
    public final Converter<String, SearchMode> searchModeConverter;
    public TextView headerTitle;
    public View progressView;
    public View navigationButton;
    public PoiRecyclerView recyclerView;
    public final AnalyticsChannel channel;
    /**
     * Assigned in onCreate; onDestroy dereferences it without a null check.
     */
    public PoiListState poiListState;

    public PoiListActivity() {
        channel = Singletons.engine;
        bookmarks = new ArrayList<>();
        captionIdsConverter = new BookmarkListConverter();
        searchModeConverter = new SearchModeConverter(Singletons.resourceReader);
    }

    /**
     * The caption's title is used as the pid, and the intent decides the event type: a bookmark
     * intent dispatches EVENT_LIST_SELECT_BOOKMARK with a pid parameter, and any other intent
     * dispatches the list-select POI event built from the same title.
     */
    public void onBookmarkSelected(Caption caption) {
        if (AppUtils.isBookmarkIntent(getIntent())) {
            AnalyticsChannel channel = this.channel;
            String pid = caption.title;
            Event event = new Event(EventType.EVENT_LIST_SELECT_BOOKMARK, app.view.compat.AppUtils.pidParam(pid));
            channel.dispatch(event);
        }
        else {
            AnalyticsChannel channel = this.channel;
            Event event = app.view.compat.AppUtils.listSelectPoiEvent(caption.title);
            channel.dispatch(event);
        }
    }

    /**
     * Called from onStart; onStop sends the matching "end" event with the same category and
     * parameters, so the two bracket the visible period.
     */
    public final void trackBegin() {
        if (app.view.compat.AppUtils.hasItems(this.bookmarks)) {
            EventSender sender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.action = "begin";
            builder.category = "poi:list";
            builder.setTrackingParams(this.captionIdsConverter.convert(this.bookmarks));
            sender.send(builder.build());
        }
    }

    /**
     * The item is cast to Caption without a check, so the recycler must only pass Caption objects
     * here or a ClassCastException is thrown.
     */
    @Override
    public void onItemLongClick(View view, Object object, int position) {
        this.onBookmarkSelected(((Caption) object));
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored.
        if (view == navigationButton) {
            Intent intent = new Intent(this, PoiMapActivity.class);
            AppUtils.copyIntentExtras(intent, this.getIntent());
            // The map activity gets the hide-explore flag set to true, the same extra this
            // activity reads in onCreate with a default of false.
            intent.putExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", true);
            if (AppUtils.isBookmarkIntent(getIntent())) {
                // A bookmark list keeps its identity on the map screen through this action, while
                // non-bookmark launches keep the action of the new intent.
                intent.setAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST");
            }

            // The exit animation resource travels as an extra for the target to use later; the
            // entry slides in from the bottom while this screen uses the no-op animation.
            startActivity(intent.putExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", R.anim.sliding_bottom_out), ActivityOptions.makeCustomAnimation(this, R.anim.sliding_bottom_in, R.anim.no_op).toBundle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_list);
        this.headerTitle = this.findViewById(R.id.header_title);
        this.progressView = this.findViewById(R.id.poi_list_progress);
        this.navigationButton = this.findViewById(R.id.list_navigation_button);
        this.navigationButton.setOnClickListener(this);
        this.recyclerView = this.findViewById(R.id.poi_list_recyclerview);
        recyclerView.setOnItemSelectedListener(PoiListActivity.this);
        // The filter and the unit are both parsed from the intent; the unit's type ordinal picks
        // every branch below and in createHeaderPresenter.
        PoiListState state = new PoiListState(this, Builders.buildTertiaryEngine(), Builders.buildIndex(), RepositoryFactory.createPoiRepository(), this.getIntent().getBooleanExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", false), AppUtils.parseFilter(this.getIntent()), AppUtils.parseUnit(this.getIntent()));
        this.poiListState = state;

        // Three subscriptions: the tour, the POI list and the extra POIs.
        Subscription[] subscriptions = new Subscription[3];
        Subscription tourSubscription;
        // Only ordinal 1 loads a tour by the unit label and binds it to the list header; every
        // other ordinal gets a no-op subscription so the array slot is never null.
        if (state.unit.unitType.ordinal() != 1) {
            tourSubscription = new NoOpSubscription();
        } else {
            tourSubscription = ((TourRepository) state.repository).loadTour(state.unit.label).subscribe(new ListHeaderBinder(state));
        }
        subscriptions[0] = tourSubscription;

        int ordinal = state.unit.unitType.ordinal();
        Single poisObservable;
        // Ordinal 0 loads a whole collection, ordinal 1 runs a filtered SQL query for the unit,
        // and any other ordinal emits an empty list at once.
        if (ordinal != 0) {
            if (ordinal != 1) {
                List list = Collections.emptyList();
                poisObservable = Single.just(list);
            } else {
                String unitId = state.unit.label;
                PageResult filter = state.mapStyle;
                PoiDetailRepository index = (PoiDetailRepository) state.mapRepository;
                SqlFilterBuilder queryBuilder = (SqlFilterBuilder) index.queryRepository;
                // The title and subject columns fall back from the rte_ value to the dc_ value
                // when it is null or empty, and rows are limited to type 'WzNode'.
                StringBuilder builder = new StringBuilder("SELECT pid,  (CASE WHEN rte_title IS NULL OR rte_title = ''    THEN dc_title    ELSE rte_title END) AS title,  (CASE WHEN rte_subject IS NULL OR rte_subject = ''     THEN dc_subject     ELSE rte_subject END) AS subject  FROM RELATION, NODE  WHERE type = 'WzNode'");
                ArrayList<String> args = new ArrayList<>();
                // Each append adds its SQL text to builder and its values to args in the same
                // order, so the placeholders and selectionArgs stay aligned.
                queryBuilder.appendLikeClause(builder, args, "tags", filter.names);
                queryBuilder.appendLikeClause(builder, args, "aspects", app.view.compat.AppUtils.transform(filter.items, queryBuilder.converter));
                // Joins the rows to the unit id through pid, using the filter's enabled value.
                queryBuilder.appendRelationClause(builder, args, unitId, "pid", filter.enabled);
                String sql = builder.toString();
                String[] selectionArgs = queryBuilder.toStringArray(args);
                RawQuery query = new RawQuery(sql, selectionArgs);
                Converter<Cursor, List<Caption>> cursorConverter = index.poiMapper;
                // defer waits to run the query until subscription. The caption list is flattened
                // to single items, filtered by PoiTrackingMapper and collected back into one list,
                // which is emitted even when empty.
                Single observable = Single.defer(new TourActionCallable(index, query, cursorConverter)).flatMapObservable(new FlattenFunc()).filter(new PoiTrackingMapper(index)).toList().toSingle();
                // The query runs on the io scheduler and the result is delivered on the main
                // thread, because PoiListUpdater touches views.
                poisObservable = observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        } else {
            PoiDetailRepository index = (PoiDetailRepository) state.mapRepository;
            CollectionLoader mapInfoRepository = (CollectionLoader) index.cursorFactory;
            // Each loaded collection entry is expanded through CollectionItemFunc, flattened,
            // reduced to values by ResultValueExtractor, collected into a list, and then handed to
            // PoiSummaryQuery for a second lookup.
            Single observable = mapInfoRepository.loadCollection().flatMap(new CollectionItemFunc(mapInfoRepository)).flatMapObservable(new FlattenFunc()).map(new ResultValueExtractor(index)).toList().toSingle()
                    .flatMap(new PoiSummaryQuery(index));
            poisObservable = observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        // This slot is filled for every ordinal, including the empty-list case.
        subscriptions[1] = poisObservable.subscribe(new PoiListUpdater(state));

        Subscription extrasSubscription;
        // When useMap is set, no extras are loaded. Otherwise ordinal 0 loads all map infos,
        // ordinal 1 loads those for the unit label and map style, and other ordinals emit an empty
        // list.
        if (state.useMap) {
            extrasSubscription = new NoOpSubscription();
        } else {
            int unitOrdinal = state.unit.unitType.ordinal();
            Single extrasObservable;
            if (unitOrdinal != 0) {
                if (unitOrdinal != 1) {
                    List list = Collections.emptyList();
                    extrasObservable = Single.just(list);
                } else {
                    extrasObservable = ((MapInfoRepository) state.router).getMapInfos(state.unit.label, state.mapStyle);
                }
            } else {
                extrasObservable = ((MapInfoRepository) state.router).loadAllMapInfos();
            }
            // This chain sets no schedulers here, so its threading is whatever the repository's
            // Single uses.
            extrasSubscription = extrasObservable.subscribe(new BottomBarAnimator(state));
        }
        subscriptions[2] = extrasSubscription;
        // Keeping all three subscriptions in one composite lets onDestroy cancel in-flight loads
        // in a single call, so late results do not reach a destroyed activity.
        state.poisSubject = new rx.subscriptions.CompositeSubscription(subscriptions);
    }

    /**
     * The list layout has no empty view, so there is nothing to refresh.
     */
    public void updateEmptyView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PoiListState state = this.poiListState;
        // Neither subject is checked for null, so this relies on onCreate having completed and on
        // mapSubject having been set on the state.
        state.poisSubject.unsubscribe();
        state.mapSubject.unsubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so a screen that is stopped and restarted reports a new begin and
        // end pair each time.
        this.trackBegin();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (app.view.compat.AppUtils.hasItems(this.bookmarks)) {
            EventSender sender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.action = "end";
            builder.category = "poi:list";
            builder.setTrackingParams(this.captionIdsConverter.convert(this.bookmarks));
            sender.send(builder.build());
        }
    }

    @Override
    public NavigationHandlers createHeaderPresenter() {
        // Ordinal 1 builds a tour header from the list-screen templates, and ordinal 0 builds a
        // bookmark header with title and subject content templates. Any other ordinal breaks out
        // of the switch and uses the parent's presenter.
        switch (AppUtils.parseUnit(getIntent()).unitType.ordinal()) {
            default: {
                break;
            }
            case 1: {
                TourConfigScripts scripts = Singletons.resourceReader;
                String tourId = AppUtils.getTourId(this.getIntent());
                ActionSink engine = scripts.engine;
                // The tour config stores "hasNotification" as an expression, which the threaded JS
                // evaluator turns into the boolean shown on the header.
                String expression = scripts.getTourConfigValue(tourId, "hasNotification");
                boolean hasNotification = ((ThreadedJsEvaluator) engine).evaluateBoolean(expression);
                SearchMode searchMode = this.searchModeConverter.convert(AppUtils.getTourId(this.getIntent()));
                SearchResultItem.Builder builder = new SearchResultItem.Builder();
                builder.setIcon("template.mobile2.pois.list.screen.header.background.image");
                builder.setColor("template.mobile2.pois.list.screen.header.background.color");
                builder.setAction("template.mobile2.pois.list.screen.header.button.left.type",
                        "template.mobile2.pois.list.screen.header.button.left.image");
                builder.setSubtitleImage("template.mobile2.pois.list.screen.header.title.text.style");
                builder.setDetail("template.mobile2.pois.list.screen.header.subject.text.style");
                builder.setNotification(hasNotification);
                builder.badgeUrl = searchMode.uri;
                String templateImage = searchMode.templateImage;
                // The summary image is only fetched from the map controller when the search mode
                // has a template image; otherwise the builder keeps its default.
                if (templateImage != null) {
                    builder.summary = AppBootstrap.mapController.getImage(templateImage);
                }

                return new NavigationHandlers(builder.build());
            }
            case 0: {
                SearchResultItem.Builder builder = new SearchResultItem.Builder();
                builder.setIcon("template.mobile2.bookmark.list.screen.header.background.image");
                builder.setColor("template.mobile2.bookmark.list.screen.header.background.color");
                builder.setAction("template.mobile2.bookmark.list.screen.header.button.left.type",
                        "template.mobile2.bookmark.list.screen.header.button.left.image");
                builder.setTitleTemplate("template.mobile2.bookmark.list.screen.header.title.text.content");
                builder.setSubtitleImage("template.mobile2.bookmark.list.screen.header.title.text.style");
                builder.setSubtitleTemplate("template.mobile2.bookmark.list.screen.header.subject.text.content");
                builder.setDetail("template.mobile2.bookmark.list.screen.header.subject.text.style");
                return new NavigationHandlers(builder.build());
            }
        }

        return super.createHeaderPresenter();
    }
}
