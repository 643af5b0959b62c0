/*
 * Shows a configurable grid of tiles for a named screen and reports home visits to analytics. The
 * screen name comes from an intent extra, defaulting to "home". It is spliced into template keys
 * that the map controller resolves for the background image, background color and header. Items
 * are loaded through HomeItemsCall, collected into one list and handed to the grid; failures are
 * only logged. A long press on a link tile dispatches a select event to the shared script engine.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import rx.functions.Action1;

import app.activity.HeaderActivity;
import app.lifecycle.OrientationController;
import app.card.Card;
import app.card.item.LinkCard;
import sdk.mobile.app.content.home.HomeItemMapper;
import sdk.mobile.app.content.home.HomeItemSource;
import sdk.mobile.app.data.home.HomeItemsCall;
import sdk.mobile.app.data.home.HomeItemsLoader;
import analytics.model.Event.AnalyticsEventBuilder;
import app.provider.Providers;
import app.pipeline.Singletons;
import app.search.item.SearchResultItem;
import app.listeners.ItemLongClickListener;
import app.ui.navigation.NavigationHandlers;
import analytics.Analytics;
import analytics.EventSender;
import app.calvaza.engine.JsEngineWrapper;
import app.map.AppBootstrap;
import app.view.compat.AppUtils;

import rx.Observable;

import io.calvaza.app.views.home.CalvazaGridView;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;

import java.util.List;

@OrientationController.OrientationFixed
public class TilesetActivity extends HeaderActivity {

    public static final String tag = TilesetActivity.class.getSimpleName();

    /**
     * Assigned in onCreate before the item subscription starts, since the success callback writes
     * to it.
     */
    public CalvazaGridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        
        UrlImageView background = (UrlImageView) findViewById(R.id.tileset_background);
        // With no extra, the key is "template.mobile2.tileset.screen.home.list.background.image";
        // the resolved image is turned into a file URI for the view.
        background.load(AppUtils.toFileUri(
            AppBootstrap.mapController.getImage(new StringBuilder("template.mobile2.tileset.screen.")
                    .append(getScreenName())
                    .append(".list.background.image")
                    .toString())
        ));
            
        Integer bodyColor = AppBootstrap.mapController.getColor(new StringBuilder("template.mobile2.tileset.screen.")
                .append(getScreenName())
                .append(".list.background.color")
                .toString());
        // Applied only when the controller returns a color; otherwise the view keeps the
        // background from the layout.
        if (bodyColor != null) {
            background.setBackgroundColor(bodyColor);
        }
        
        gridView = (CalvazaGridView) findViewById(R.id.tileset_grid);
        gridView.setOnItemSelectedListener(new ItemSelectionListener());
        
        HomeItemsLoader homeItemsLoader = new HomeItemsLoader(
            new HomeItemSource(AppBootstrap.mapController, Providers.createOutputStore()),
            new HomeItemMapper()
        );
        // defer postpones the HomeItemsCall until subscription, and toList emits once with every
        // item. The grid is therefore filled in a single setItems call, or not at all if an error
        // arrives first. No scheduler is given here.
        Observable.defer(new HomeItemsCall(homeItemsLoader, getScreenName())).toList().subscribe(
            new Action1() {
                @Override
                public void call(Object result) {
                    List items = (List) result;
                    gridView.setItems(items);
                }
            },
            new Action1() {
                @Override
                public void call(Object error) {
                    Throwable e = (Throwable) error;
                    Log.i(tag, "Error retrieving home items", e);
                }
            });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Sent only for a home intent, matching the begin event in onResume, so each pause closes
        // the visit that the resume opened.
        if (app.util2.AppUtils.isHomeIntent(getIntent())) {
            EventSender sender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.action = "end";
            builder.category = "home";
            sender.send(builder.build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume of a home intent opens a new "home" visit in analytics.
        if (app.util2.AppUtils.isHomeIntent(getIntent())) {
            EventSender sender = Analytics.eventSender;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.action = "begin";
            builder.category = "home";
            sender.send(builder.build());
        }
    }
    
    /**
     * Reads the intent on every call. For example, an extra of "events" yields keys such as
     * "template.mobile2.tileset.screen.events.header.logo"; a missing extra yields "home".
     */
    public final String getScreenName(){
        final String extraName = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME");
        if(extraName == null)
             return "home";
        return extraName;
    }

    @Override
    public NavigationHandlers createHeaderPresenter() {
        
    	// Read once and reused for every header key. Only the logo image is resolved here; the
    	// other keys go to the builder as key strings.
    	final String screenName = getScreenName();
        
        SearchResultItem.Builder builder = new SearchResultItem.Builder();
        builder.setColor("template.mobile2.tileset.screen." + screenName + ".header.background.color");
        builder.setIcon("template.mobile2.tileset.screen." + screenName + ".header.background.image");
        builder.setAction("template.mobile2.tileset.screen." + screenName + ".header.button.left.type",
                "template.mobile2.tileset.screen." + screenName + ".header.button.left.image");
        builder.image = AppBootstrap.mapController.getImage(
                "template.mobile2.tileset.screen." + screenName + ".header.logo");
        builder.setTitleTemplate("template.mobile2.tileset.screen." + screenName + ".header.title.text.content");
        builder.setSubtitleImage("template.mobile2.tileset.screen." + screenName + ".header.title.text.style");
        builder.setSubtitleTemplate("template.mobile2.tileset.screen." + screenName + ".header.subject.text.content");
        builder.setDetail("template.mobile2.tileset.screen." + screenName + ".header.subject.text.style");
        SearchResultItem headerResultItem = builder.build();
        
        return new NavigationHandlers(headerResultItem);
    }

    /**
     * Attached to the grid in onCreate to handle long presses on tiles.
     */
    public class ItemSelectionListener implements ItemLongClickListener {
        
        @Override
        public void onItemLongClick(View view, Object item, int position) {
            Card card = (Card) item;
            // Only LinkCard tiles dispatch, with an event built from the card's label; other card
            // types are ignored.
            if (card instanceof LinkCard) {
            	((JsEngineWrapper) Singletons.engine).dispatch(AppUtils.selectLinkEvent(((LinkCard) card).label));
            }
        }
    }
}
