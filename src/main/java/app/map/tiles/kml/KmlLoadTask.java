package app.map.tiles.kml;

import android.content.res.AssetManager;
import android.net.Uri;

import h.e.h.e_2;

import i.b0.d_2;
import i.m;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

/**
 * Kml load task
 */
public class KmlLoadTask implements d_2 {

	public final KmlResultFactory factory;
	public final String url;
	public final e_2 mapView;

	public KmlLoadTask(KmlResultFactory factory, String url, e_2 mapView) {
		this.factory = factory;
		this.url = url;
		this.mapView = mapView;
	}

	/**
	 * Failures come back as m.h(exception) rather than being thrown; unsupported schemes return
	 * i.c0.a.e_2.d.
	 */
	@Override
	public Object call() {
		h.e.b.a.d_2 kmlDocument = new h.e.b.a.d_2();
		boolean ok;
		if (url.startsWith("file://")) {
			// file
			if (url.startsWith("file:///android_asset/")) {
				AssetManager assetManager = mapView.getContext().getAssets();
				InputStream inputStream = null;
				try {
					inputStream = assetManager.open(url.substring(22));
					ok = kmlDocument.c(inputStream, null);
					if (ok) {
						return KmlResultFactory.createKmlResult(factory, mapView, kmlDocument);
					} else {
						return m.h(new IllegalArgumentException(
								"Unable to load kml from asset " + kmlDocument));
					}
				} catch (IOException e) {
					return m.h(e);
				} finally {
					// Runs on every path, including the returns inside try; the stream is still
					// null if open failed.
					Util.closeQuietly(inputStream);
				}
			} else {
				Uri uri = Uri.parse(url);
				File newFile = new File(uri.getPath());
				ok = kmlDocument.b(newFile);
				if (ok) {
					return KmlResultFactory.createKmlResult(factory, mapView, kmlDocument);
				} else {
					return m.h(new IllegalArgumentException(
							"Unable to load kml from file " + newFile));
				}
			}
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			ok = kmlDocument.d(url);
			if (ok) {
				return KmlResultFactory.createKmlResult(factory, mapView, kmlDocument);
			} else {
				return m.h(new IllegalArgumentException(
						"Unable to load kml from url " + url));
			}
		} else {
			return i.c0.a.e_2.d;
		}
	}

}
