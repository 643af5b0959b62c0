/*
 * Holder that ties an OkHttpClient to a completion predicate and a response string supplier. It
 * satisfies TransportMarker, which declares no methods, and sends no requests itself.
 */
package app.net.transport;

import app.functional.Predicate;
import app.functional.Supplier;

import okhttp3.OkHttpClient;

/**
 * A transport backed by an {@link OkHttpClient}
 */
public class OkHttpTransport implements TransportMarker {
	
	final public Predicate<Void> completionHandler;
	final public OkHttpClient httpClient;
	final public Supplier<String> responseHandler;
	
	public OkHttpTransport(Predicate<Void> completionHandler, 
	                       OkHttpClient httpClient,
	                       Supplier<String> responseHandler) {
		this.completionHandler = completionHandler;
		this.httpClient = httpClient;
		this.responseHandler = responseHandler;
	}
}
