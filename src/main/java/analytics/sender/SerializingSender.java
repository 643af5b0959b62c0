/*
 * Turns each event into one text line with the converter and writes it to the CSV store; in
 * Analytics that is the store the uploader reads.
 */
package analytics.sender;

import analytics.EventSender;
import analytics.model.Event;

import app.functional.Converter;
import app.net.csv.CsvStore;

public class SerializingSender implements EventSender {
    public final CsvStore uploader;
    public final app.functional.Converter<Event, String> converter;

    public SerializingSender(CsvStore uploader, Converter<Event, String> converter) {
        this.uploader = uploader;
        this.converter = converter;
    }

    @Override
    public void send(Event event) {
        String eventString = converter.convert(event);
        uploader.write(eventString);
    }
}
