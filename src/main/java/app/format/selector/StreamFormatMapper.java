/*
 * Turns a MIME type into candidate stream format names by its prefix. "video/mp4" gives hls,
 * default, mp4; "audio/ogg" gives hls, default, mp3; any other type gives only default; and null
 * gives an empty list.
 */
package app.format.selector;

import app.functional.Converter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StreamFormatMapper implements Converter {

    @Override
    public Object convert(Object input) {
        String mimeType = (String) input;
        List<String> list = mimeType == null ? Collections.<String>emptyList() : mimeType.startsWith("video/") ?
                Arrays.asList("hls", "default", "mp4") : mimeType.startsWith("audio/") ?
                Arrays.asList("hls", "default", "mp3") : Collections.singletonList("default");
        return list;
    }
}
