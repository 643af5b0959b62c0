package app.map.tiles.kml;

import h.e.b.a.d_2;
import h.e.h.e_2;

import i.c0.e.k;
import i.m;

/**
 * Kml result factory
 */
public class KmlResultFactory implements KmlSource {

	/**
	 * Wraps in a k result what kmlDocument.c.a builds from the document for mapView.
	 */
	public static m createKmlResult(
		KmlResultFactory factory, e_2 mapView, d_2 kmlDocument) {
		return new k<>(kmlDocument.c.a(mapView, null, null, kmlDocument));
	}

}
