/*
 * Contract for loading a URL as either a standard or a preview Observable of timestamps.
 */
package e.a.b.t.callback;

import rx.Observable;
import app.model.unit.Timestamp;

public interface MediaLoader {

	Observable<Timestamp> loadStandard(String url);

	Observable<Timestamp> loadPreview(String url);

}
