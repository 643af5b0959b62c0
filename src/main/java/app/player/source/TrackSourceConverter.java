package app.player.source;

import android.content.Context;

import app.functional.Converter;
import app.map.AppBootstrap;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import video.track.TrackInfo;

public class TrackSourceConverter implements Converter {

    public final Context context;

    public TrackSourceConverter(Context context) {
        this.context = context;
    }

    @Override
    public Object convert(Object o) {
        // The kind of source is chosen by prefix on track.title, not track.uri. A title matching
        // neither prefix falls through to the HTTP-backed source.
        TrackInfo track = (TrackInfo) o ;
        if (track.title.startsWith("file://")) {
            // This branch returns the FileDataSource.Factory directly, not a MediaSourceWrapper.
            return new FileDataSource.Factory();
        }
        if (track.title.startsWith("asset://")) {
            AssetDataSource source = new AssetDataSource(context);
            return new MediaSourceWrapper(this, source);
        }
        // Every call builds a new data source, but they all share AppBootstrap's HTTP client and
        // JSON mapper.
        com.google.android.exoplayer2.upstream.DataSource DataSource = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent("tourapp/video").setTransferListener(AppBootstrap.jsonMapper).createDataSource();
        MediaSourceWrapper wrapper = new MediaSourceWrapper(this, DataSource);
        return wrapper;
    }
}
