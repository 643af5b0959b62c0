/*
 * Converts a content-model Media into an Attribution, putting the media's tour id in the name and
 * its asset id in the url.
 */
package app.route.mapping;

import app.functional.Converter;
import app.model3.Attribution;

public class TourAssetMapper implements Converter {


    @Override
    public Object convert(Object input) {
        final app.content.model.Media output = (app.content.model.Media) input;
        final Attribution.Builder builder = new Attribution.Builder();
        builder.name = output.getTourId();
        builder.url = output.getAssetId();
        return new Attribution(builder);
    }
}
