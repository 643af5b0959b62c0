/*
 * Converts a media entry into a content-model Media tagged with the tour and POI ids given at
 * construction, using the entry's url as the asset id; every converted entry gets the same two
 * ids.
 */
package app.route.mapping;

import app.functional.Converter;
import app.model3.Media;

public class MediaRequestMapper implements Converter {

    public final String tourId;
    public final String poiId;

    public MediaRequestMapper(String tourId, String poiId) {
        this.tourId = tourId;
        this.poiId = poiId;
    }

    @Override
    public Object convert(Object input) {
        final Media media = (Media) input;
        return app.content.model.Media.MediaBuilder.media()
                .withTourId(tourId)
                .withPoiId(poiId)
                .withAssetId(media.url)
                .build();
    }
}
