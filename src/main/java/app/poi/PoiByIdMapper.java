/*
 * Filter predicate for PoiDetailLoad: a feature passes only when the script queries report its id
 * as visible in the POI list.
 */
package app.poi;

import app.model2.Feature;

public class PoiByIdMapper implements rx.functions.Func1 {
	public final PoiDetailLoad source;

	public PoiByIdMapper(PoiDetailLoad source) {
		this.source = source;
	}

	@Override
	public Object call(Object input) {
		Feature feature = (Feature) input;
		return source.repository.logger.isPoiListVisible(feature.id);
	}
}
