/*
 * Shows a list of media full screen in a swipeable pager, with a header and a caption that can
 * slide out of view. onCreate reads the serialized media list and the start index from the
 * launching intent, maps each entry with TourAssetMapper and hands the result to a MediaRequest
 * presenter. It then subscribes an Rx chain that converts every media in order and collects the
 * results, sending them to MediaListAction or, on failure, ErrorAction. Page-change listeners
 * store the index back into the intent, refresh the caption and send analytics events. The header
 * and caption hide on their own after a start delay, and a tap or long press toggles them.
 */
package io.calvaza.app.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import analytics.Analytics;
import analytics.EventSender;
import analytics.model.Event.AnalyticsEventBuilder;
import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.layout2.Spacing;
import app.activity.HeaderActivity;
import app.search.item.SearchResultItem;
import app.route.mapping.TourAssetMapper;
import e.a.b.t.ui.state.ViewState.ActionMode;
import app.model3.Creator;
import app.model3.Media;
import app.model3.MediaType2;
import e.a.b.t.action.ErrorAction;
import e.a.b.t.action.MediaListAction;
import e.a.b.t.action.MediaRequest;
import e.a.b.t.action.TypeConvertAction;
import app.net.listener.Emitter;
import app.factory.Builders;
import app.util2.AppUtils;
import app.ui.navigation.NavigationHandlers;
import app.listeners.EmptyPageChangeListener;
import app.listeners.ItemLongClickListener;
import app.media.pager.PageViewStrategy;
import app.media.view.factory.CompositeViewFactory;
import app.media.view.factory.ErrorViewFactory;
import app.media.view.factory.ImageLoadViewFactory;
import app.media.view.factory.VideoViewFactory;
import app.ui.common.font.FontStyle;

import rx.Observable;

import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.museeairespace.R;

import java.util.Collections;
import java.util.List;

public class MediaActivity extends HeaderActivity implements Emitter {

    public AssetImagePager pager;

    public MediaRequest presenter;

    public TextView legendView;

    public View header;

    /**
     * Subject text style read from the panel config in the constructor; showLegendAt uses it to
     * style each caption.
     */
    public final Spacing subjectStyle;
    /**
     * Starts false, so the controls begin visible; hideControls and showControls check it so that
     * they only animate when the state actually changes.
     */
    public boolean controlsHidden;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * activity; it runs the delayed auto-hide.
     */
    public final Handler handler;
    /**
     * Kept in a field so that onScreenTap can remove this same pending instance from the handler.
     */
    public Runnable hideControlsTask;

    /**
     * Starts as an immutable empty list. get on it throws, so showLegendAt and the tracking
     * listener need it to hold at least position + 1 entries by the time a page is selected.
     */
    public List<Creator> items;
    public boolean selectionEnabled;
    /**
     * Stays null until a page is selected while selectionEnabled is true; trackShow and trackHide
     * do nothing while it is null.
     */
    public Creator currentItem;

    public MediaActivity() {
        // Styles are resolved at construction, before onCreate, so AppBootstrap.mapController must
        // already be set up when the activity is created.
        final PanelParser panel = AppBootstrap.mapController;
        panel.getTextStyle("template.mobile2.medias.screen.title.panel.title.text.style");
        subjectStyle = panel.getTextStyle("template.mobile2.medias.screen.title.panel.subject.text.style");
        handler = new Handler();
        items = Collections.emptyList();
        hideControlsTask = new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        header = findViewById(R.id.header);
        // The cast requires the header to sit inside a RelativeLayout. Its top margin is set to
        // zero so it starts flush with the top edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
        layoutParams.topMargin = 0;
        pager = (AssetImagePager) findViewById(R.id.pager);
        pager.attachIndicator(findViewById(R.id.header_pager_indicator));
        // Page views come from three strategies, listed in this order: video, image loading, then
        // error.
        pager.setMediaViewProvider(new CompositeViewFactory(new PageViewStrategy[]{new VideoViewFactory(), new ImageLoadViewFactory(), new ErrorViewFactory()}));
        // All four listeners react to page selection: index saving, analytics tracking, caption
        // update and long-press toggle.
        pager.addOnPageChangeListener(new IndexSavingListener());
        pager.addOnPageChangeListener(new MediaPageTrackingListener());
        pager.addOnPageChangeListener(new LegendUpdateListener());
        pager.setOnItemSelectedListener(new MediaItemSelectedListener());

        legendView = (TextView) findViewById(R.id.media_legend);
        // Hides the header and legend once the initial display time has passed
        handler.postDelayed(hideControlsTask, getResources().getInteger(R.integer.initial_media_control_display_duration));

        // The launching intent must carry this bundle; if it is missing, extras is null and the
        // next line throws.
        Bundle extras = getIntent().getBundleExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE");
        List medias = (List) extras.getSerializable("medias");
        @SuppressWarnings("unchecked")
        List transform = app.view.compat.AppUtils.transform(medias, new TourAssetMapper());
        // The start page defaults to 0 when the index extra is absent. IndexSavingListener later
        // overwrites the same key, so the intent always holds the last page shown.
        presenter = new MediaRequest(this, Builders.buildPrimaryEngine(), transform, getIntent().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", 0));
        // concatMap keeps the conversions in input order. toList emits one list only after every
        // item is done, and any error goes to ErrorAction instead. The subscription is stored so
        // that onDestroy can cancel it.
        presenter.scheduler = Observable.from(presenter.media).concatMap(new TypeConvertAction(presenter)).toList().subscribe(new MediaListAction(presenter), new ErrorAction(presenter));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.scheduler.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming send hide and show events for the current image, so analytics
        // follow whether it is actually on screen.
        trackHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackShow();
    }

    public void onScreenTap(View view) {
        // Cancels any pending auto-hide, so it cannot undo the state the user picks with this tap.
        handler.removeCallbacks(hideControlsTask);
        if (controlsHidden) {
            showControls();
        } else {
            hideControls();
        }

    }

    public void hideControls() {
        if (!controlsHidden) {
            controlsHidden = true;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(legendView, "translationY", legendView.getHeight()),
                    ObjectAnimator.ofFloat(header, "translationY", -header.getBottom())
            );
            set.setDuration(250l);
            set.start();
        }
    }

    private void showControls() {
        if (controlsHidden) {
            controlsHidden = false;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(legendView, "translationY", 0),
                    ObjectAnimator.ofFloat(header, "translationY", 0)
            );
            set.setDuration(250l);
            set.start();
        }
    }

    @Override
    public NavigationHandlers createHeaderPresenter() {
        SearchResultItem.Builder builder = new SearchResultItem.Builder();
        builder.setIcon("template.mobile2.medias.screen.header.background.image");
        builder.setColor("template.mobile2.medias.screen.header.background.color");
        builder.actionType = ActionMode.BACK;
        builder.subtitle = AppBootstrap.mapController.getImage("template.mobile2.medias.screen.header.button.close.image");
        builder.enabled = true;
        SearchResultItem headerItem = builder.build();
        return new NavigationHandlers(headerItem);
    }

    public final void showLegendAt(int position) {
        // Shows the caption for the given page: the creator name, with HTML converted and trimmed,
        // styled as a subtitle with subjectStyle.
        final Creator creator = items.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(creator.name), subjectStyle, FontStyle.SUBTITLE, true);
        app.view.compat.AppUtils.setTextOrHide(legendView, builder);
    }

    public final void trackHide() {
        // Only image media are tracked, and the media URL is used as the event label; trackShow
        // below follows the same rule for show events.
        if (currentItem != null && currentItem.author.type == MediaType2.IMAGE) {
            EventSender sender = Analytics.eventSender;
            AnalyticsEventBuilder event = new AnalyticsEventBuilder();
            event.action = "media:hide";
            event.category = "poi:media";
            event.setLabel(currentItem.author.url);
            sender.send(event.build());
        }
    }

    public final void trackShow() {
        if (currentItem != null && currentItem.author.type == MediaType2.IMAGE) {
            EventSender sender = Analytics.eventSender;
            AnalyticsEventBuilder event = new AnalyticsEventBuilder();
            event.action = "media:show";
            event.category = "poi:media";
            event.setLabel(currentItem.author.url);
            sender.send(event.build());
        }
    }

    public class IndexSavingListener extends EmptyPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Writes the selected page back into the intent under the same key that onCreate reads
            // as the start index.
            getIntent().putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", position);
        }

    }

    public class LegendUpdateListener extends EmptyPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            showLegendAt(position);
        }

    }

    public class MediaItemSelectedListener implements ItemLongClickListener {

        @Override
        public void onItemLongClick(View view, Object model, int position) {
            Media creator = (Media) model;
            // A long press behaves like a screen tap: it cancels the auto-hide and toggles the
            // controls.
            onScreenTap(view);
        }

    }

    public class MediaPageTrackingListener extends EmptyPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // When selection tracking is on, a page change sends a hide event for the old image
            // and then a show event for the new one, so every switch produces a pair.
            if (selectionEnabled) {
                trackHide();
                currentItem = items.get(position);
                trackShow();
            }
        }

    }

}
