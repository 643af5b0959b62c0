package e.a.b.t.callback;

import i.m;
import app.model.unit.Timestamp;

public interface MediaLoader {

	/**
	 * Two loading variants for one URL, each giving an m of Timestamp.
	 */
	m<Timestamp> loadStandard(String url);

	m<Timestamp> loadPreview(String url);

}
