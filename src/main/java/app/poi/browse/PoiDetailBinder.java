package app.poi.browse;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.client.data.SettingsHolder;
import app.session.SessionHolder;
import app.core.client.layout.ScrollRestoreListener;
import app.model3.Article;
import app.model3.Media;
import app.core.client.mvp.model.TrackInfo;
import app.model.relation.Relationship;
import app.model.unit.UnitType;
import app.core.client.mvp.store.KeyValueStore;
import app.core.client.mvp.view.PoiDetailView;
import app.core.client.storage.PreferencesStorage;
import app.core.client.storage.VisitedPoiStorage;
import app.core.client.util.prefs.ProjectSettings;
import app.core.client.util.ui.UiHelper;
import app.core.client.widget.relations.GridConfig;
import app.core.client.widget.relations.RelatedPoiAdapter;
import app.core.client.widget.text.TextRole;
import app.map.AppBootstrap;
import app.core.sdk.media.audio.model.AudioTrack;
import app.core.sdk.prefs.PreferenceStore;
import app.core.sdk.prefs.internal.scoped.ScopedSettings;
import app.core.sdk.prefs.internal.scoped.SharedPreferenceStore;
import app.core.sdk.template.impl.TemplateStyleRegistry;
import app.core.sdk.template.style.TextStyle;

import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.views.relations.RelatedPoiRecyclerView;

import java.util.List;

/**
 * Binds a DetailBundle to the detail screen: header, media, navigation footer, link, audio player,
 * accessibility button and related items. It then records poiCode as visited.
 */
public class PoiDetailBinder implements rx.functions.Action1 {
    public final PoiListData listData;

    public PoiDetailBinder(PoiListData listData) {

        this.listData = listData;
    }

    @Override
    public void call(Object o) {
        PoiListData.DetailBundle bundle = (PoiListData.DetailBundle) o;
        Article detail = bundle.detail;
        PoiDetailView view = listData.view;
        String title = detail.title;
        String subtitle = detail.subtitle;
        PoiDetailActivity activity = (PoiDetailActivity) view;
        TextStyle titleStyle = ((TemplateStyleRegistry) AppBootstrap.styles).getTextStyle("template.mobile2.pois.detail.screen.header.title.text.style");
        TextStyle subtitleStyle = ((TemplateStyleRegistry) AppBootstrap.styles).getTextStyle("template.mobile2.pois.detail.screen.header.subject.text.style");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spanned titleText = app.view.compat.AppUtils.fromHtmlTrimmed(title);
        TextRole titleRole = TextRole.TITLE;
        // Used only as the grid value in the layout choice further down.
        int useGrid = 1;
        // The header gets title and subtitle in one styled builder; the separate title and
        // subtitle views also get them below.
        UiHelper.appendStyled(builder, titleText, titleStyle, titleRole, true);
        UiHelper.appendStyled(builder, app.view.compat.AppUtils.fromHtmlTrimmed(subtitle), subtitleStyle, TextRole.SUBTITLE, true);
        activity.headerView.setText(builder);
        activity.titleView.setText(app.view.compat.AppUtils.fromHtmlTrimmed(title));
        activity.subtitleView.setText(app.view.compat.AppUtils.fromHtmlTrimmed(subtitle));
        String summary = detail.summary;
        ((PoiDetailActivity) listData.view).descriptionView.setText(app.view.compat.AppUtils.fromHtmlTrimmed(summary));
        // The authors list feeds the indicator, the media pager and the share image.
        List medias = detail.authors;
        PoiDetailActivity mediaActivity = (PoiDetailActivity) listData.view;
        // INVISIBLE keeps the indicator's space in the layout, unlike GONE.
        mediaActivity.mediaIndicator.setVisibility(app.view.compat.AppUtils.isListNullOrEmpty(medias) ? View.VISIBLE : View.INVISIBLE);
        mediaActivity.mediaPager.setMediaUrls(medias);
        mediaActivity.shareImageUrl = app.view.compat.AppUtils.transform(medias, mediaActivity.imageFormat);
        // Unboxing throws if the bundle's flagged value is null.
        boolean flagged = bundle.flagged;
        UnitType unitType = listData.unitType.unitType;
        // Tours show the footer when flagged, published or featured. The first argument is the
        // inverse of hidePoiNavigationFooter. Bookmark units show it only when flagged, with fixed
        // arguments. Other units get no footer call.
        if (unitType == UnitType.UNIT_TOUR) {
            boolean published = detail.published;
            boolean featured = detail.featured;
            if (flagged || published || featured) {
                SettingsHolder featureFlags = listData.featureFlags;
                ScopedSettings settings = featureFlags.settings;
                PreferenceStore store = settings.store;
                // The key is scoped by configKey, so each config can hide the footer on its own.
                String key = settings.scopedKey(listData.configKey, "hidePoiNavigationFooter");
                boolean showFooter = !((SharedPreferenceStore) store).getBoolean(key);
                ((PoiDetailActivity) listData.view).setupNavigationFooter(showFooter, flagged, published, featured);
            }
        } else if (unitType == UnitType.UNIT_BOOKMARK && flagged) {
            ((PoiDetailActivity) listData.view).setupNavigationFooter(true, true, false, false);
        }

        String link = detail.link;
        // Without a link the action views are left as they are, not hidden.
        if (link != null) {
            PoiDetailActivity linkActivity = (PoiDetailActivity) listData.view;
            linkActivity.actionView.setVisibility(View.VISIBLE);
            linkActivity.actionView.bind(UiHelper.getContextId(linkActivity.getIntent()), link);
            linkActivity.actionFooterView.bind(UiHelper.getContextId(linkActivity.getIntent()), link);
        }
        // A cover turns on the audio player: cover.url is the track and cover.name its image.
        // Artist is the first author's name, or null when there are no authors.
        if (detail.cover != null) {
            Media author = UiHelper.firstOrNull(detail.authors);
            TrackInfo.Builder trackBuilder = new TrackInfo.Builder();
            trackBuilder.url = detail.cover.url;
            // The track uses converted title and subtitle, while the header texts above use the
            // raw ones.
            trackBuilder.title = listData.converter.convert(detail.title);
            trackBuilder.subtitle = listData.converter.convert(detail.subtitle);
            trackBuilder.artist = author == null ? null : author.name;
            trackBuilder.imageUrl = detail.cover.name;
            TrackInfo trackInfo = new TrackInfo(trackBuilder);
            PoiDetailActivity audioActivity = (PoiDetailActivity) listData.view;
            audioActivity.audioPlayerView.setVisibility(View.VISIBLE);
            AudioTrack track = audioActivity.trackConverter.convert(trackInfo);
            audioActivity.audioPlayerView.bind(track);
            audioActivity.miniPlayerView.bind(track);
        }
        // A null summary throws here. An empty one skips the accessibility check.
        if (detail.summary.length() > 0) {
            PoiDetailActivity accessActivity = (PoiDetailActivity) listData.view;
            ScopedSettings projectSettings = ProjectSettings.accessor;
            String scope = UiHelper.getSettingsScope(accessActivity.getIntent());
            PreferenceStore store = projectSettings.store;
            String key = projectSettings.scopedKey(scope, "supportAccessibilityMode");
            // The button is only ever made visible, when supportAccessibilityMode is set for the
            // intent's scope.
            if (((SharedPreferenceStore) store).getBoolean(key)) {
                accessActivity.accessibilityButton.setVisibility(View.VISIBLE);
            }
        }
        List<Relationship> pois = bundle.pois;
        if (app.view.compat.AppUtils.hasItems(pois)) {
            PoiDetailActivity relatedActivity = (PoiDetailActivity) listData.view;
            ScrollView scrollView = relatedActivity.scrollView;
            ViewTreeObserver.OnScrollChangedListener listener = relatedActivity.scrollListener;
            // Registered before the list is filled, with the scroll view and the activity's scroll
            // listener.
            scrollView.getViewTreeObserver().addOnPreDrawListener(new ScrollRestoreListener(scrollView, listener));
            RelatedPoiRecyclerView recycler = relatedActivity.relatedRecycler;
            // itemCount must be set first, because the layout choice below reads it.
            recycler.gridConfig.itemCount = pois.size();
            GridConfig config = recycler.gridConfig;
            // A grid needs at least two items, grid enabled and at least two columns. For example,
            // 5 items and 1 column give a linear list.
            recycler.setLayoutManager((config.itemCount <= 1 || !config.gridEnabled || config.columns <= 1 ? 0 : useGrid) != 0
                    ? new GridLayoutManager(recycler.getContext(), recycler.gridConfig.columns) : new LinearLayoutManager(recycler.getContext()));
            recycler.setAdapter(recycler.relatedAdapter);
            RelatedPoiAdapter adapter = recycler.relatedAdapter;
            // The config is set before the items are replaced and the adapter is notified.
            adapter.config = recycler.gridConfig;
            adapter.items.clear();
            adapter.items.addAll(pois);
            adapter.notifyDataSetChanged();
            relatedActivity.relatedTitle.setVisibility(View.VISIBLE);
            relatedActivity.relatedRecycler.setVisibility(View.VISIBLE);
        }

        // visited pois are kept as a ";"-separated list
        SessionHolder visitedStore = listData.visitedStore;
        String poiCode = listData.poiCode;
        VisitedPoiStorage storage = visitedStore.storage;
        String stored = ((PreferencesStorage) storage.store).preferences.getString("visitedPois", null);
        StringBuilder visited;
        // First visit stores the code with a trailing separator. For example, "A" gives "A;", and
        // a later "B" gives "A;B;".
        if (TextUtils.isEmpty(stored)) {
            visited = new StringBuilder(poiCode);
            visited.append(";");
        } else {
            visited = new StringBuilder(stored);
            // A code already found in the list is not appended again. The value is written back
            // either way.
            if (visited.indexOf(poiCode) == -1) {
                visited.append(poiCode);
                visited.append(";");
            }
        }
        KeyValueStore keyValueStore = storage.store;
        String value = visited.toString();
        PreferencesStorage preferences = (PreferencesStorage) keyValueStore;
        preferences.editor.putString("visitedPois", value);
        preferences.editor.apply();
    }
}
