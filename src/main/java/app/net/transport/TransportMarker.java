package app.net.transport;

/**
 * Marker interface for transport objects
 */
public interface TransportMarker {
	// Marker interface
}
