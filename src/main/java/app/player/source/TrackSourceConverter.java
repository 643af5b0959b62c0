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
            return new MediaSourceWrapper(this, () -> new AssetDataSource(context));
        }
        // Each data source the wrapper hands out is new, but they all report to AppBootstrap's
        // bandwidth meter.
        com.google.android.exoplayer2.upstream.DataSource.Factory DataSource = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent("tourapp/video").setTransferListener(AppBootstrap.jsonMapper);
        MediaSourceWrapper wrapper = new MediaSourceWrapper(this, DataSource);
        return wrapper;
    }
}
