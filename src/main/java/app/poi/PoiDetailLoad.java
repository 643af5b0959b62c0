/*
 * Builds a deferred stream of POI detail rows for one tour. It reads the locale from the
 * repository's preferences, queries the features under tourId, keeps those PoiByIdMapper lets
 * through and turns each into FallbackRelationData through PoiDetailMapper2.
 */
package app.poi;

import app.data.LegacyRepository;
import app.data.query.FeatureListLoader;
import app.data.query.PoiQuery;
import app.data.query.AssetRepository;

public class PoiDetailLoad implements rx.functions.Func0 {
	public final PoiRepository2 repository;
	public final String poiId;
	public final String tourId;

	public PoiDetailLoad(PoiRepository2 repository, String poiId, String tourId) {
		this.repository = repository;
		this.poiId = poiId;
		this.tourId = tourId;
	}

	@Override
	public Object call() {
		LegacyRepository assets = repository.database;
		String uri = tourId;
		AssetRepository db = (AssetRepository) assets;
		String localeValue = repository.locale.getLocale();
		PoiQuery query = new PoiQuery(db, uri);
		FeatureListLoader loader = new FeatureListLoader(db, query, localeValue);
		// With defer, the feature query runs on each subscription rather than when call()
		// assembles the chain.
		rx.Observable cursor = rx.Observable.defer(loader);
		rx.Observable one = cursor.filter(new PoiByIdMapper(this));
		return one.map(new PoiDetailMapper2(this));
	}
}
