package app.poi;

import app.data.LegacyRepository;
import app.data.query.FeatureListLoader;
import core.data.local.asset.db.PoiQuery;
import data.repo.query.RepositoryDb;

/**
 * Loads the features of tourId in the current locale and passes them through PoiByIdMapper and
 * then PoiDetailMapper2.
 */
public class PoiDetailLoad implements i.b0.d_2 {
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
		// The query is keyed by the tour id, not by poiId.
		String uri = tourId;
		RepositoryDb db = (RepositoryDb) assets;
		// The locale is read once per call, so a change applies only to later loads.
		String localeValue = repository.locale.getLocale();
		PoiQuery query = new PoiQuery(db, uri);
		FeatureListLoader loader = new FeatureListLoader(db, query, localeValue);
		i.m cursor = i.m.e(loader);
		i.m one = cursor.i(new PoiByIdMapper(this));
		return one.n(new PoiDetailMapper2(this));
	}
}
