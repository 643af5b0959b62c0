package app.player.source;

import android.content.Context;

import app.functional.Converter;
import app.map.AppBootstrap;

import d.b.a.a.e0.m;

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
            // This branch returns m directly, not a MediaSourceWrapper.
            return new m();
        }
        if (track.title.startsWith("asset://")) {
            d.b.a.a.e0.c_2 source = new d.b.a.a.e0.c_2(context);
            return new MediaSourceWrapper(this, source);
        }
        // Every call builds a new data source, but they all share AppBootstrap's HTTP client and
        // JSON mapper.
        d.b.a.a.w.a.a DataSource = new d.b.a.a.w.a.a(AppBootstrap.httpClient, "tourapp/video", null, AppBootstrap.jsonMapper);
        MediaSourceWrapper wrapper = new MediaSourceWrapper(this, DataSource);
        return wrapper;
    }
}
