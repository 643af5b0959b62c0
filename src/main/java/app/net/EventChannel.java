package app.net;

import app.net.csv.CsvStore;
import app.net.transport.TransportMarker;

/**
 * Pairs an event log with a transport
 */
public class EventChannel {
    public final CsvStore store;
    public final TransportMarker transport;
    
    /**
     * Stores the given log and transport as passed, with no null checks.
     */
    public EventChannel(CsvStore store, TransportMarker transport) {
        this.store = store;
        this.transport = transport;
    }
}
