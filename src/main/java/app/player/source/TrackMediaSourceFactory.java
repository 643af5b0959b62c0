package app.player.source;

import android.net.Uri;

import app.functional.Converter;

import d.b.a.a.a0.i_2;
import d.b.a.a.a0.r.f_2;
import d.b.a.a.e0.e_2;

import video.track.TrackInfo;

public class TrackMediaSourceFactory implements Converter {

    public final Converter<TrackInfo, e_2.a> sourceFactory;

    public TrackMediaSourceFactory(Converter<TrackInfo, e_2.a> sourceFactory) {
        this.sourceFactory = sourceFactory;
    }

    @Override
    public Object convert(Object o) {
        // The title is used both as the media URI and to pick the source type.
        TrackInfo track = (TrackInfo) o;
        e_2.a trackSource = sourceFactory.convert(track);
        // The suffix check is case-sensitive. "tour.m3u8" goes to f_2, but "tour.M3U8" goes to
        // i_2.
        String title = track.title;
        // HLS playlists get their own source type
        return title.endsWith(".m3u8")?
                new f_2(Uri.parse(title), trackSource, null, null) :
                new i_2(Uri.parse(title), trackSource, new d.b.a.a.x.c_2(), null, null);
    }
}
