package app.map.tiles.kml;

import android.content.res.AssetManager;
import android.net.Uri;

import org.osmdroid.bonuspack.kml.KmlDocument;
import org.osmdroid.views.MapView;

import rx.functions.Func0;
import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

/**
 * Kml load task
 */
public class KmlLoadTask implements Func0 {

	public final KmlResultFactory factory;
	public final String url;
	public final MapView mapView;

	public KmlLoadTask(KmlResultFactory factory, String url, MapView mapView) {
		this.factory = factory;
		this.url = url;
		this.mapView = mapView;
	}

	/**
	 * Failures come back as Observable.error(exception) rather than being thrown; unsupported schemes
	 * return Observable.empty().
	 */
	@Override
	public Object call() {
		KmlDocument kmlDocument = new KmlDocument();
		boolean ok;
		if (url.startsWith("file://")) {
			// file
			if (url.startsWith("file:///android_asset/")) {
				AssetManager assetManager = mapView.getContext().getAssets();
				InputStream inputStream = null;
				try {
					inputStream = assetManager.open(url.substring(22));
					ok = kmlDocument.parseKMLStream(inputStream, null);
					if (ok) {
						return KmlResultFactory.createKmlResult(factory, mapView, kmlDocument);
					} else {
						return Observable.error(new IllegalArgumentException(
								"Unable to load kml from asset " + kmlDocument));
					}
				} catch (IOException e) {
					return Observable.error(e);
				} finally {
					// Runs after every return and catch above, so the asset stream is closed on
					// success and failure.
					Util.closeQuietly(inputStream);
				}
			} else {
				Uri uri = Uri.parse(url);
				// Any other file URL is read through the path part of the parsed URI.
				File newFile = new File(uri.getPath());
				ok = kmlDocument.parseKMLFile(newFile);
				if (ok) {
					return KmlResultFactory.createKmlResult(factory, mapView, kmlDocument);
				} else {
					return Observable.error(new IllegalArgumentException(
							"Unable to load kml from file " + newFile));
				}
			}
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			// Downloads and parses on the calling thread, so call() belongs on a background
			// scheduler.
			ok = kmlDocument.parseKMLUrl(url);
			if (ok) {
				return KmlResultFactory.createKmlResult(factory, mapView, kmlDocument);
			} else {
				return Observable.error(new IllegalArgumentException(
						"Unable to load kml from url " + url));
			}
		} else {
			return Observable.empty();
		}
	}

}
