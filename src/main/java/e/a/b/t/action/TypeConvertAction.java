/*
 * Resolves each Attribution by casting the owner's loader to PoiRepository2 and returning its
 * fetchPoi result for that attribution.
 */
package e.a.b.t.action;

import rx.functions.Func1;
import app.model3.Attribution;
import app.poi.PoiRepository2;

public class TypeConvertAction implements Func1 {

	public final MediaRequest owner;

	public TypeConvertAction(MediaRequest owner) {
		this.owner = owner;
	}

	@Override
	public Object call(Object value) {
		Attribution media = (Attribution) value;
		return ((PoiRepository2) owner.loader).fetchPoi(media);
	}

}
