/*
 * Lists the tours for an optional tag, tracks the list in analytics and forwards tour selections
 * to the script engine. onCreate builds a TourListPresenter from the tag extra and assembles an Rx
 * chain through its TourRepository. In that chain, the locale's tour IDs are flattened, each
 * expanded by PoiQuery, filtered by ActionInvoker against a PageResult carrying the tag, mapped
 * and gathered into one list. The chain runs on the io scheduler and delivers to
 * TourListSubscriber or TourListErrorHandler on the main thread. Its subscription stays on the
 * presenter until onDestroy.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.view.View;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.card.Card;
import sdk.mobile.app.content.home.ItemConverter;
import sdk.mobile.app.content.tours.NamesConverter;
import app.poi.query.PoiQuery;
import app.poi.query.ActionInvoker;
import app.poi.query.TourRepository;
import app.poi.query.ActionRequestMapper;
import app.factory.Builders;
import app.pipeline.Singletons;
import app.search.item.SearchResultItem;
import app.net.api.model.ModelSource;
import e.a.b.t.rx.func.FlattenFunc;
import app.tour.detail.TourListErrorHandler;
import app.tour.detail.TourListPresenter;
import app.tour.detail.TourListSubscriber;
import app.model3.Note;
import e.a.b.t.config.PageResult;
import app.net.listener.Consumer;
import app.listeners.ItemLongClickListener;
import app.ui.navigation.NavigationHandlers;
import analytics.Analytics;
import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;
import app.functional.Converter;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.view.compat.AppUtils;

import rx.Single;

import io.calvaza.app.views.home.CalvazaGridView;
import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@OrientationController.OrientationFixed
public class TourListActivity extends HeaderActivity implements Consumer, ItemLongClickListener {

	public final AnalyticsChannel engine;
	/**
	 * Starts empty; the begin and end events and selectTour read it, and grid positions are used
	 * as indexes into it.
	 */
	public final List<Note> tours;
	
	public CalvazaGridView gridView;
	public TourListPresenter presenter;
	public Converter<Note, Card> itemConverter;
	/**
	 * Turns the tour list into the string array passed as tracking parameters.
	 */
	public Converter<List<Note>, String[]> namesConverter;
	
	public TourListActivity() {
		engine = Singletons.engine;
		tours = new ArrayList<Note>();
		itemConverter = new ItemConverter();
		namesConverter = new NamesConverter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tour_list);
		
		gridView = (CalvazaGridView) findViewById(R.id.tour_list_grid);
        gridView.setOnItemSelectedListener(this);
        
        presenter = new TourListPresenter(this,
                Builders.buildTertiaryEngine(), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_TAG"));
        ModelSource loader = presenter.loader;
        PageResult.Builder resultBuilder = new PageResult.Builder();
        String tagId = presenter.templateId;
        // Without a tag, names stays as the builder left it before the PageResult is built.
        if (tagId != null) {
            resultBuilder.names = Collections.singletonList(tagId);
        }
        PageResult pageResult = new PageResult(resultBuilder);
        TourRepository repository = (TourRepository) loader;
        // toList().toSingle() emits exactly one list, which is empty when no tour passes the
        // filter, so the subscriber is called once.
        Single tourStream = repository.tourApi.getTourIds(repository.sessionManager.getLocale()).flatMapObservable(new FlattenFunc())
                .flatMap(new PoiQuery(repository)).filter(new ActionInvoker(repository, pageResult))
                .map(new ActionRequestMapper(repository)).toList().toSingle();
        // Stored on the presenter so onDestroy can cancel a load still running when the activity
        // goes away.
        presenter.subscription = tourStream.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TourListSubscriber(presenter), new TourListErrorHandler(presenter));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on onCreate having assigned the subscription.
		presenter.subscription.unsubscribe();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		trackTourList();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Sent only when tours has items, so an empty list produces neither this end event nor the
		// begin event from trackTourList.
		if (AppUtils.hasItems(tours)) {
			EventSender sender = Analytics.eventSender;
			AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
			builder.action = "end";
			builder.category = "tour:list";
			builder.setTrackingParams(namesConverter.convert(tours));
			sender.send(builder.build());
		}
	}
	
	/**
	 * Called on every resume; the tracking parameters are recomputed from the current contents of
	 * tours.
	 */
	public final void trackTourList() {
		if (AppUtils.hasItems(tours)) {
			EventSender sender = Analytics.eventSender;
			AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
			builder.action = "begin";
			builder.category = "tour:list";
			builder.setTrackingParams(namesConverter.convert(tours));
			sender.send(builder.build());
		}
	}

	@Override
	public NavigationHandlers createHeaderPresenter() {
        SearchResultItem.Builder builder = new SearchResultItem.Builder();
        builder.setIcon("template.mobile2.tours.list.screen.header.background.image");
        builder.setColor("template.mobile2.tours.list.screen.header.background.color");
        builder.setAction("template.mobile2.tours.list.screen.header.button.left.type", "template.mobile2.tours.list.screen.header.button.left.image");
        builder.setTitleTemplate("template.mobile2.tours.list.screen.header.title.text.content");
        builder.setSubtitleImage("template.mobile2.tours.list.screen.header.title.text.style");
        builder.setSubtitleTemplate("template.mobile2.tours.list.screen.header.subject.text.content");
        builder.setDetail("template.mobile2.tours.list.screen.header.subject.text.style");
        SearchResultItem headerResultItem = builder.build();
        
        return new NavigationHandlers(headerResultItem);
	}

	@Override
	public void onItemLongClick(View view, Object item, int position) {
		// The grid position is passed on unchanged as an index into tours.
		selectTour(position);
	}
	
	/**
	 * position must lie between 0 and size minus 1, otherwise List.get throws
	 * IndexOutOfBoundsException; the event carries the tour's title through pidParam.
	 */
	public void selectTour(int position) {
		((JsEngineWrapper) engine).dispatch(new Event(EventType.EVENT_TOURSET_SELECT_TOUR, AppUtils.pidParam(tours.get(position).title)));
	}
}
