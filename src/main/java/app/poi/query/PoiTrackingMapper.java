/*
 * Filter predicate on captions that reads the title as the POI id and asks the script queries
 * whether that POI is visible in the list.
 */
package app.poi.query;

import app.model3.Caption;

public class PoiTrackingMapper implements rx.functions.Func1 {
	public final PoiDetailRepository source;

	public PoiTrackingMapper(PoiDetailRepository source) {
		this.source = source;
	}

	@Override
	public Object call(Object input) {
		Caption caption = (Caption) input;
		String poiId = caption.title;
		return source.logger.isPoiListVisible(poiId);
	}
}
