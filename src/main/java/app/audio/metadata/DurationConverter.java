/*
 * Reads a track's duration in milliseconds with MediaMetadataRetriever, taking the source from the
 * track id. It returns the value as a Long, or 0 when no duration is reported.
 */
package app.audio.metadata;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.functional.Converter;

import lombok.SneakyThrows;

import player.model.TrackData;

import java.util.HashMap;

public class DurationConverter implements Converter {

    @Override
    @SneakyThrows
    public Object convert(Object value) {
        TrackData trackData = (TrackData) value;

        long duration;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String dur;
        try {
            if (trackData.id.startsWith("file://")) {
                mediaMetadataRetriever.setDataSource(Uri.parse(trackData.id).getPath());
            } else {
                mediaMetadataRetriever.setDataSource(trackData.id, new HashMap<String, String>());
            }
            dur = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            mediaMetadataRetriever.release();
        }
        if (dur == null) {
            duration = 0;
        } else {
            // A duration string that is not a number makes parseLong throw, and the exception
            // propagates out of convert.
            duration = Long.parseLong(dur);
        }
        return duration;
    }

}
