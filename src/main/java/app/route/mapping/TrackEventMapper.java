/*
 * Converts track info into player TrackData, setting the extra field of each result to the source
 * string given at construction.
 */
package app.route.mapping;

import app.functional.Converter;
import app.model3.TrackInfo;
import player.model.TrackData;

public class TrackEventMapper implements Converter {

    public final String source;

    public TrackEventMapper(String source) {
        this.source = source;
    }

    @Override
    public Object convert(Object input) {
        final TrackInfo place = (TrackInfo) input;
        final TrackData.Builder builder = new TrackData.Builder();
        // The builder's id receives the input's album and its album receives the input's id; the
        // two locals keep these values for the null checks below.
        final String trackUri = builder.id = place.album;
        final String trackId = builder.album = place.id;
        builder.title = place.title;
        builder.artist = place.artist;
        builder.dataUri = place.dataUri;
        builder.extra = source;
        // The input's id is checked before its album, so when both are null the error reads
        // missing trackId.
        if (trackId == null) {
            throw new IllegalArgumentException("missing trackId.");
        }
        if (trackUri == null) {
            throw new IllegalArgumentException("missing uri.");
        }
        return new TrackData(builder);
    }
}
