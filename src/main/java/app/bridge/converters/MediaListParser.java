package app.bridge.converters;

import app.content.model.Media;
import app.functional.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.view.compat.AppUtils;

import java.util.ArrayList;

public class MediaListParser implements Converter {
    public final Gson gson = new Gson();

    @Override
    public Object convert(Object args) {
        ArrayList<Media> medias = new ArrayList<>();
        String mediasString = (String)args;

        // Input that AppUtils.hasText rejects gives an empty list without parsing.
        if (! AppUtils.hasText(mediasString)) {
            return  medias;
        }

        JsonArray jsonMedias = gson.fromJson(mediasString, JsonArray.class);

        // Each element is decoded on its own; entries whose asset id AppUtils.hasText rejects are dropped.
        for (JsonElement el : jsonMedias) {
            Media media = gson.fromJson(el, Media.class);
            if (AppUtils.hasText(media.getAssetId())) {
                medias.add(media);
            }
        }

        return medias;
    }
}
