/*
 * Fills the tour-detail screen from a loaded Story: a header built from the styled title and
 * subtitle, the plain title, subject and summary fields, the media pager and, when present, the
 * action view and the audio player. Text styles come from template keys resolved through the
 * shared map controller. The action view and the audio player are each bound twice, once for the
 * attached copy and once for the detached copy.
 */
package app.tour.detail;

import android.text.SpannableStringBuilder;
import android.view.View;

import app.layout.PanelParser;
import app.layout2.Spacing;
import app.map.AppBootstrap;
import app.model3.TrackInfo;
import app.model3.Media;
import app.model3.Story;
import app.ui.common.font.FontStyle;
import app.view.compat.AppUtils;

import player.model.TrackData;

import io.calvaza.app.activities.TourDetailActivity;

import rx.functions.Action1;

import java.util.List;

public class TourDetailBinder implements Action1<Story> {

    public final TourDetailPresenter presenter;

    public TourDetailBinder(TourDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Story story) {
        TourDetailActivity view = (TourDetailActivity) presenter.view;
        String title = story.title;
        String subject = story.subtitle;
        Spacing titleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.tours.detail.screen.header.title.text.style");
        Spacing subjectStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.tours.detail.screen.header.subject.text.style");
        // Title and subtitle are appended into one spannable, so the header shows both with their
        // own styles. Each is HTML-parsed and trimmed first.
        SpannableStringBuilder header = new SpannableStringBuilder();
        app.util2.AppUtils.appendStyledText(header, AppUtils.fromHtmlTrimmed(title), titleStyle, FontStyle.TITLE, true);
        app.util2.AppUtils.appendStyledText(header, AppUtils.fromHtmlTrimmed(subject), subjectStyle, FontStyle.SUBTITLE, true);
        view.headerTitle.setText(header);
        view.tourTitle.setText(AppUtils.fromHtmlTrimmed(title));
        view.tourSubject.setText(AppUtils.fromHtmlTrimmed(subject));
        view.tourDescription.setText(AppUtils.fromHtmlTrimmed(story.summary));

        List media = story.authors;
        // The placeholder shows only when there is no media. INVISIBLE rather than GONE keeps its
        // space in the layout once media exists.
        view.pagerPlaceholder.setVisibility(AppUtils.isListNullOrEmpty(media) ? View.VISIBLE : View.INVISIBLE);
        view.pager.setMediaUrls(media);
        // The same media list also feeds tourItems, converted through the activity's
        // analyticsCache converter.
        view.tourItems = AppUtils.transform(media, view.analyticsCache);

        String assetUrl = story.link;
        // With no link, the action view keeps whatever visibility it already had. Both action
        // views are bound with the tour id taken from the launching intent.
        if (assetUrl != null) {
            view.actionView.setVisibility(View.VISIBLE);
            view.actionView.bind(app.util2.AppUtils.getTourId(view.getIntent()), assetUrl);
            view.actionViewDetached.bind(app.util2.AppUtils.getTourId(view.getIntent()), assetUrl);
        }

        // The track is built only when the story has a cover. The cover supplies album and id, and
        // title and subtitle become the track's title and artist.
        if (story.cover != null) {
            // The first media item's name becomes the track's data URI. Without a first item it
            // stays null.
            Media cover = app.util2.AppUtils.firstOrNull(story.authors);
            TrackInfo.Builder builder = new TrackInfo.Builder();
            builder.album = story.cover.name;
            builder.title = story.title;
            builder.artist = story.subtitle;
            builder.dataUri = cover != null ? cover.name : null;
            builder.id = story.cover.url;
            TrackInfo audioInfo = new TrackInfo(builder);
            view.audioPlayer.setVisibility(View.VISIBLE);
            // The track is converted once, and the same TrackData is bound to both the attached
            // and the detached player.
            TrackData track = view.trackMapper.convert(audioInfo);
            view.audioPlayer.bind(track);
            view.audioPlayerDetached.bind(track);
        }
    }
}
