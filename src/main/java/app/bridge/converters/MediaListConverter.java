/*
 * Parses a media JSON string with the injected converter and puts the resulting list into a Bundle
 * taken from bundleProvider, under the key "medias".
 */
package app.bridge.converters;

import android.os.Bundle;

import app.content.model.Media;
import app.functional.Converter;
import app.functional.Supplier;

import java.util.ArrayList;

public class MediaListConverter implements Converter {
    public final Converter<String, ArrayList<Media>> mediaListConverter;
    public final Supplier<Bundle> bundleProvider;

    public MediaListConverter(Converter<String, ArrayList<Media>> mediaListConverter,
                              Supplier<Bundle> bundleProvider) {
        this.mediaListConverter = mediaListConverter;
        this.bundleProvider = bundleProvider;
    }

    @Override
    public Object convert(Object args) {
        // The supplier's bundle is written to directly. If the same bundle is supplied again, each
        // call replaces the earlier "medias" entry.
        Bundle bundle = bundleProvider.get();
        bundle.putSerializable("medias", mediaListConverter.convert((String)args));
        return bundle;
    }
}
