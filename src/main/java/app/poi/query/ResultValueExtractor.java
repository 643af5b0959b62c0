/*
 * Maps a CollectionItem to its nodeId, and the repository passed to the constructor is not kept.
 */
package app.poi.query;

import app.model.CollectionItem;

public class ResultValueExtractor implements rx.functions.Func1 {
	public ResultValueExtractor(PoiDetailRepository source) {
	}

	@Override
	public Object call(Object input) {
		CollectionItem item = (CollectionItem) input;
		return item.nodeId;
	}
}
