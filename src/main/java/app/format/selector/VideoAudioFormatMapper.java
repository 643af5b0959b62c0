/*
 * Turns a MIME type into format names by prefix, without hls. "video/..." gives default then mp4,
 * "audio/..." gives default then mp3, anything else gives only default, and null gives an empty
 * list.
 */
package app.format.selector;

import app.functional.Converter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideoAudioFormatMapper implements Converter {

    @Override
    public Object convert(Object input) {
        String mimeType = (String) input;
        List<String> list = mimeType == null ? Collections.<String>emptyList() : mimeType.startsWith("video/") ?
                Arrays.asList("default", "mp4") : mimeType.startsWith("audio/") ?
                Arrays.asList("default", "mp3") : Collections.singletonList("default");
        return list;
    }
}
