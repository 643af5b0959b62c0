package app.tour.detail;

import android.text.SpannableStringBuilder;
import android.view.View;

import app.layout.PanelParser;
import app.layout2.Spacing;
import app.map.AppBootstrap;
import app.model3.AudioInfo;
import app.model3.Media;
import app.model3.Story;
import app.ui.common.font.FontStyle;
import app.view.compat.AppUtils;

import player.model.TrackData;

import io.calvaza.app.activities.TourDetailActivity;

import rx.functions.Action1;

import java.util.List;

/**
 * Fills the tour detail screen from a loaded Story. The view must be a TourDetailActivity.
 */
public class TourDetailBinder implements Action1<Story> {

    public final TourDetailPresenter presenter;

    public TourDetailBinder(TourDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Story story) {
        TourDetailActivity view = (TourDetailActivity) presenter.view;
        String title = story.title;
        String subject = story.subject;
        FontStyle titleStyle = ((PanelParser) AppBootstrap.panelParser).getTextStyle("template.mobile2.tours.detail.screen.header.title.text.style");
        FontStyle subjectStyle = ((PanelParser) AppBootstrap.panelParser).getTextStyle("template.mobile2.tours.detail.screen.header.subject.text.style");
        // Title and subject are each HTML-trimmed and styled into one combined header. The same
        // trimmed texts also fill the separate title and subject views.
        SpannableStringBuilder header = new SpannableStringBuilder();
        app.util2.AppUtils.appendStyled(header, AppUtils.fromHtmlTrimmed(title), titleStyle, Spacing.TITLE, true);
        app.util2.AppUtils.appendStyled(header, AppUtils.fromHtmlTrimmed(subject), subjectStyle, Spacing.SUBTITLE, true);
        view.headerTitle.setText(header);
        view.titleView.setText(AppUtils.fromHtmlTrimmed(title));
        view.subjectView.setText(AppUtils.fromHtmlTrimmed(subject));
        view.tourDescription.setText(AppUtils.fromHtmlTrimmed(story.description));

        List media = story.media;
        // The placeholder shows only when there are no media. INVISIBLE rather than GONE keeps its
        // layout space.
        view.mediaPlaceholder.setVisibility(AppUtils.isListNullOrEmpty(media) ? View.VISIBLE : View.INVISIBLE);
        view.mediaPager.setMediaUrls(media);
        view.mediaItems = AppUtils.transform(media, view.mediaConverter);

        String assetUrl = story.assetUrl;
        // Without an asset URL the action button keeps its current visibility. With one, only the
        // expanded button is made visible, but both buttons are bound.
        if (assetUrl != null) {
            view.actionButton.setVisibility(View.VISIBLE);
            view.actionButton.bind(app.util2.AppUtils.getTourId(view.getIntent()), assetUrl);
            view.collapsedActionButton.bind(app.util2.AppUtils.getTourId(view.getIntent()), assetUrl);
        }

        if (story.audio != null) {
            // This is null when there is no media, in which case dataUri stays null.
            Media cover = app.util2.AppUtils.firstOrNull(story.media);
            AudioInfo.Builder builder = new AudioInfo.Builder();
            builder.albumArtUri = story.audio.id;
            builder.album = story.title;
            builder.artist = story.subject;
            builder.dataUri = cover != null ? cover.name : null;
            builder.duration = story.audio.extra;
            AudioInfo audioInfo = new AudioInfo(builder);
            view.audioPlayer.setVisibility(View.VISIBLE);
            // One converted track is bound to both the expanded and the collapsed player.
            TrackData track = view.trackMapper.convert(audioInfo);
            view.audioPlayer.bind(track);
            view.collapsedAudioPlayer.bind(track);
        }
    }
}
