package app.bridge.converters;

import app.content.model.Media;
import app.functional.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.view.compat.k;

import java.util.ArrayList;

public class MediaListParser implements Converter {
    public final Gson gson = new Gson();

    @Override
    public Object convert(Object args) {
        ArrayList<Media> medias = new ArrayList<>();
        String mediasString = (String)args;

        // Input that k.K rejects gives an empty list without parsing.
        if (! k.K(mediasString)) {
            return  medias;
        }

        JsonArray jsonMedias = gson.fromJson(mediasString, JsonArray.class);

        // Each element is decoded on its own; entries whose asset id k.K rejects are dropped.
        for (JsonElement el : jsonMedias) {
            Media media = gson.fromJson(el, Media.class);
            if (k.K(media.getAssetId())) {
                medias.add(media);
            }
        }

        return medias;
    }
}
