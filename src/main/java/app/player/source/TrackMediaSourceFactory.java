/*
 * Builds a playable media source for a track: the data source factory comes from the injected
 * converter, and the track's title decides the source type.
 */
package app.player.source;

import android.net.Uri;

import java.util.Locale;

import app.functional.Converter;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import video.track.TrackInfo;

public class TrackMediaSourceFactory implements Converter {

    /**
     * Supplies the data source factory for each track; it is called once per convert call.
     */
    public final Converter<TrackInfo, DataSource.Factory> sourceFactory;

    public TrackMediaSourceFactory(Converter<TrackInfo, DataSource.Factory> sourceFactory) {
        this.sourceFactory = sourceFactory;
    }

    /**
     * The media item's URI is parsed from track.title, not from track.uri, so the title must hold
     * the full location; a null title throws NullPointerException.
     */
    @Override
    public Object convert(Object o) {
        TrackInfo track = (TrackInfo) o;
        // The factory is obtained before the HLS check, so both source types read from the same
        // data source factory.
        DataSource.Factory trackSource = sourceFactory.convert(track);
        // The suffix check ignores case. Both "tour.m3u8" and "tour.M3U8" go to HlsMediaSource.
        String title = track.title;
        // HLS playlists get their own source type
        return title.toLowerCase(Locale.ROOT).endsWith(".m3u8")?
                new HlsMediaSource.Factory(trackSource).createMediaSource(MediaItem.fromUri(Uri.parse(title))) :
                new ProgressiveMediaSource.Factory(trackSource, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(title)));
    }
}
