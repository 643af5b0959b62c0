/*
 * Turns a tour into a JSON object member keyed by its id, after cutting its format down to the
 * text after the last slash.
 */
package app.pipeline;

import app.bridge.converters.PoiStringConverter;
import app.content.model.Tour;

public final class PidFormatConverter extends PoiStringConverter {

    @Override
    public String convert(Tour value) {
        final Tour tour = value;

        // Example: format "a/b/c" gives "c"; a format with no slash is kept whole, and a null
        // format throws NullPointerException.
        final String[] formatParts = tour.getFormat().split("/");
        String pidString = formatParts[formatParts.length -1];

        Tour minTour = Tour.TourBuilder.tour()
            .withPid(tour.getPid())
            .withTags(tour.getTags())
            .withFormat(pidString)
            .withTime(tour.getTime())
            .build();

        return minTour ==null ? null : "\""+minTour.getPid()+"\": "+ gson.toJson(minTour);
    }
}
