/*
 * Fills the POI detail screen from a DetailBundle. It sets the header, title, subject and summary
 * text, the media pager, the bottom bar, the link action, the audio player, the accessibility
 * layout and the related-POI list, then records the POI as visited. Views are reached by casting
 * listData.view, so that view must be a PoiDetailActivity. Tour config values are looked up by key
 * and evaluated as booleans through a ThreadedJsEvaluator. The visited list lives in the
 * preferences held by listData.visitedStore.
 */
package app.poi.browse;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.asset2.SettingsHolder;
import app.session.SessionHolder;
import app.ui.drawables.ScrollResetPreDrawListener;
import app.model3.Article;
import app.model3.Media;
import app.model3.TrackInfo;
import app.model.relation.Relationship;
import app.model.unit.UnitType;
import app.net.api.Sink;
import app.net.listener.Subscriber;
import app.poi.PreferencesStore;
import app.pipeline.Singletons;
import app.util2.AppUtils;
import app.poi.relation.RelationListConfig;
import app.poi.relation.RelationAdapter;
import app.ui.common.font.FontStyle;
import app.map.AppBootstrap;
import player.model.TrackData;
import app.calvaza.engine.ActionSink;
import app.poi.js.TourConfigScripts;
import app.poi.js.ThreadedJsEvaluator;
import app.layout2.Spacing;

import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.views.relations.RelatedPoiRecyclerView;

import java.util.List;

public class PoiDetailBinder implements rx.functions.Action1 {
    public final PoiListData listData;

    public PoiDetailBinder(PoiListData listData) {

        this.listData = listData;
    }

    @Override
    public void call(Object o) {
        PoiListData.DetailBundle bundle = (PoiListData.DetailBundle) o;
        Article detail = bundle.detail;
        Subscriber view = listData.view;
        String title = detail.title;
        String subtitle = detail.subtitle;
        PoiDetailActivity activity = (PoiDetailActivity) view;
        Spacing titleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.detail.screen.header.title.text.style");
        Spacing subtitleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.detail.screen.header.subject.text.style");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spanned titleText = app.view.compat.AppUtils.fromHtmlTrimmed(title);
        FontStyle titleRole = FontStyle.TITLE;
        int useGrid = 1;
        AppUtils.appendStyledText(builder, titleText, titleStyle, titleRole, true);
        AppUtils.appendStyledText(builder, app.view.compat.AppUtils.fromHtmlTrimmed(subtitle), subtitleStyle, FontStyle.SUBTITLE, true);
        activity.headerTitle.setText(builder);
        // Title and subtitle are shown twice: combined and styled in the header, and as plain
        // parsed text in their own views.
        activity.poiTitle.setText(app.view.compat.AppUtils.fromHtmlTrimmed(title));
        activity.poiSubject.setText(app.view.compat.AppUtils.fromHtmlTrimmed(subtitle));
        String summary = detail.summary;
        ((PoiDetailActivity) listData.view).descriptionView.setText(app.view.compat.AppUtils.fromHtmlTrimmed(summary));
        List medias = detail.authors;
        PoiDetailActivity mediaActivity = (PoiDetailActivity) listData.view;
        // detail.authors serves as the media list. The placeholder shows for a null or empty list;
        // otherwise it is made INVISIBLE, so it keeps its layout space.
        mediaActivity.pagerPlaceholder.setVisibility(app.view.compat.AppUtils.isListNullOrEmpty(medias) ? View.VISIBLE : View.INVISIBLE);
        mediaActivity.imagePager.setMediaUrls(medias);
        // The activity's pois field receives the media list mapped through its mediaConverter.
        mediaActivity.pois = app.view.compat.AppUtils.transform(medias, mediaActivity.mediaConverter);
        boolean flagged = bundle.flagged;
        UnitType unitType = listData.unitType.unitType;
        // For tours, the bar is set only when at least one of flagged, published or featured
        // holds. For bookmarks it is set only when flagged, and with fixed arguments. Any other
        // unit type leaves the bar as it was.
        if (unitType == UnitType.UNIT_TOUR) {
            boolean published = detail.published;
            boolean featured = detail.featured;
            if (flagged || published || featured) {
                SettingsHolder featureFlags = listData.featureFlags;
                TourConfigScripts settings = featureFlags.settings;
                ActionSink store = settings.engine;
                // The config value under hidePoiNavigationFooter, scoped by listData.configKey,
                // evaluates to true when the footer should be hidden, hence the negation.
                String key = settings.getTourConfigValue(listData.configKey, "hidePoiNavigationFooter");
                boolean showFooter = !((ThreadedJsEvaluator) store).evaluateBoolean(key);
                ((PoiDetailActivity) listData.view).setBottomBarVisibility(showFooter, flagged, published, featured);
            }
        } else if (unitType == UnitType.UNIT_BOOKMARK && flagged) {
            ((PoiDetailActivity) listData.view).setBottomBarVisibility(true, true, false, false);
        }

        String link = detail.link;
        // Without a link the action view keeps its layout visibility. With a link, the inline and
        // the detached action views are both bound to the same POI id, read from the intent.
        if (link != null) {
            PoiDetailActivity linkActivity = (PoiDetailActivity) listData.view;
            linkActivity.actionView.setVisibility(View.VISIBLE);
            linkActivity.actionView.bind(AppUtils.getPoiId(linkActivity.getIntent()), link);
            linkActivity.detachedActionView.bind(AppUtils.getPoiId(linkActivity.getIntent()), link);
        }
        // A cover turns on the audio player: cover.name is the track and cover.url its id.
        // The artist is the subtitle; the cover art is the first media, or null when there is none.
        if (detail.cover != null) {
            Media author = AppUtils.firstOrNull(detail.authors);
            TrackInfo.Builder trackBuilder = new TrackInfo.Builder();
            trackBuilder.id = detail.cover.url;
            // Title and subtitle go through listData.converter before becoming track fields.
            trackBuilder.title = listData.converter.convert(detail.title);
            trackBuilder.artist = listData.converter.convert(detail.subtitle);
            trackBuilder.dataUri = author == null ? null : author.name;
            trackBuilder.album = detail.cover.name;
            TrackInfo trackInfo = new TrackInfo(trackBuilder);
            PoiDetailActivity audioActivity = (PoiDetailActivity) listData.view;
            audioActivity.audioPlayer.setVisibility(View.VISIBLE);
            // The same converted track is bound to both the inline and the detached player.
            TrackData track = audioActivity.poiCache.convert(trackInfo);
            audioActivity.audioPlayer.bind(track);
            audioActivity.detachedAudioPlayer.bind(track);
        }
        // A null or empty summary skips the accessibility check.
        if (!TextUtils.isEmpty(detail.summary)) {
            PoiDetailActivity accessActivity = (PoiDetailActivity) listData.view;
            TourConfigScripts projectSettings = Singletons.resourceReader;
            // Unlike the footer check, this lookup is scoped by the tour id from the intent and
            // uses Singletons.resourceReader rather than listData.featureFlags.
            String scope = AppUtils.getTourId(accessActivity.getIntent());
            ActionSink store = projectSettings.engine;
            String key = projectSettings.getTourConfigValue(scope, "supportAccessibilityMode");
            if (((ThreadedJsEvaluator) store).evaluateBoolean(key)) {
                accessActivity.accessibilityLayout.setVisibility(View.VISIBLE);
            }
        }
        List<Relationship> pois = bundle.pois;
        if (app.view.compat.AppUtils.hasItems(pois)) {
            PoiDetailActivity relatedActivity = (PoiDetailActivity) listData.view;
            ScrollView scrollView = relatedActivity.scrollView;
            ViewTreeObserver.OnScrollChangedListener listener = relatedActivity.scrollListener;
            // The pre-draw listener is registered before the related list is filled, so it runs on
            // a draw after the new rows have changed the content.
            scrollView.getViewTreeObserver().addOnPreDrawListener(new ScrollResetPreDrawListener(scrollView, listener));
            RelatedPoiRecyclerView recycler = relatedActivity.relatedPoiRecycler;
            // columnCount is set to the number of related POIs, so a single related POI always
            // gets a linear layout below.
            recycler.selectionHandler.columnCount = pois.size();
            RelationListConfig config = recycler.selectionHandler;
            // A grid, with limitNumber as its span count, is chosen only when there are at least
            // two items, the config is enabled and limitNumber is at least 2. For example, 5
            // items, enabled, limitNumber 3 gives a 3-span grid, while limitNumber 1 or a single
            // item gives a linear list.
            recycler.setLayoutManager((config.columnCount <= 1 || !config.enabled || config.limitNumber <= 1 ? 0 : useGrid) != 0
                    ? new GridLayoutManager(recycler.getContext(), recycler.selectionHandler.limitNumber) : new LinearLayoutManager(recycler.getContext()));
            recycler.setAdapter(recycler.adapter);
            RelationAdapter adapter = recycler.adapter;
            adapter.config = recycler.selectionHandler;
            // Items are replaced, not appended, so a rebind shows only the current related POIs.
            adapter.items.clear();
            adapter.items.addAll(pois);
            adapter.notifyDataSetChanged();
            relatedActivity.relatedTitleView.setVisibility(View.VISIBLE);
            relatedActivity.relatedPoiRecycler.setVisibility(View.VISIBLE);
        }

        // visited pois are kept as a ";"-separated list
        SessionHolder visitedStore = listData.visitedStore;
        String poiCode = listData.poiId;
        app.poi.SettingsHolder storage = visitedStore.session;
        String stored = ((PreferencesStore) storage.preferences).preferences.getString("visitedPois", null);
        StringBuilder visited;
        // With nothing stored, code "p1" is saved as "p1;".
        if (TextUtils.isEmpty(stored)) {
            visited = new StringBuilder(poiCode);
            visited.append(";");
        } else {
            visited = new StringBuilder(stored);
            // Prepending ";" lets every entry be matched as ";code;", so a code that is only part
            // of another entry does not count. For example, stored "p12;" and code "p1": ";p12;"
            // has no ";p1;", so the result is "p12;p1;".
            if ((";" + stored).indexOf(";" + poiCode + ";") == -1) {
                visited.append(poiCode);
                visited.append(";");
            }
        }
        Sink keyValueStore = storage.preferences;
        String value = visited.toString();
        PreferencesStore preferences = (PreferencesStore) keyValueStore;
        // The value is written back on every bind, even when the code was already present.
        preferences.editor.putString("visitedPois", value);
        preferences.editor.apply();
    }
}
