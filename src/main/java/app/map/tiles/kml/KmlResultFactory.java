/*
 * Builds the overlay for a parsed KML document's root on a map view and emits it as a single-item
 * Observable.
 */
package app.map.tiles.kml;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.views.MapView;

import rx.Observable;

/**
 * Kml result factory
 */
public class KmlResultFactory implements KmlSource {

	public static Observable createKmlResult(
		KmlResultFactory factory, MapView mapView, KmlDocument kmlDocument) {
		return Observable.just(kmlDocument.mKmlRoot.buildOverlay(mapView, null, null, kmlDocument));
	}

}
