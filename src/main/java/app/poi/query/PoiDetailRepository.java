/*
 * Holds the data sources, converters and script queries used to build POI detail screens. loadPoi
 * fetches a node from the remote metadata API and maps it to a Caption on the scheduler set by the
 * injected transformer. Helper classes read the other fields directly: PoiMainActionMapper and
 * PoiNavigationCombiner use the script queries, PoiNavigationCombiner also uses the URI resolver
 * and media converter, and PoiSummaryQuery uses the filter builder with poiMapper.
 */
package app.poi.query;

import android.database.Cursor;
import app.model3.Caption;
import app.model3.MediaType2;
import app.net.api.model.ModelEncoder;
import app.net.rx.Unsubscribable;
import app.poi.LocalePreferences;
import app.tour.sql.QueryFilter;
import app.rx.SchedulerOperator;
import app.rx.Schedulers;
import app.sync2.Loader;
import app.source.DatabaseSource;
import app.model2.Details;
import app.model.feature.Item;
import app.media.uri.UriResolver;
import data.repo.MetadataRepository;
import data.repo.TourSource;
import app.functional.Converter;
import app.poi.js.PoiJsQueries;
import java.util.List;

public class PoiDetailRepository implements ModelEncoder {
	public final DatabaseSource database;
	public final MetadataRepository remoteApi;
	public final TourSource localApi;
	public final LocalePreferences localePreferences;
	public final UriResolver mediaSource;
	public final QueryFilter queryRepository;
	public final Loader cursorFactory;
	public final Unsubscribable transformer;
	public final PoiJsQueries logger;
	public final Converter<Item, MediaType2> mediaConverter;
	/**
	 * Converts a result cursor into captions, and PoiSummaryQuery passes it along with its raw
	 * node query.
	 */
	public final Converter<Cursor, List<Caption>> poiMapper;

	public PoiDetailRepository(
			DatabaseSource database,
			MetadataRepository remoteApi,
			TourSource localApi,
			LocalePreferences localePreferences,
			UriResolver mediaSource,
			QueryFilter queryRepository,
			Loader cursorFactory,
			Unsubscribable transformer,
			PoiJsQueries logger,
			Converter<Item, MediaType2> mediaConverter,
			Converter<Cursor, List<Caption>> poiMapper
	) {
		this.database = database;
		this.remoteApi = remoteApi;
		this.localApi = localApi;
		this.localePreferences = localePreferences;
		this.mediaSource = mediaSource;
		this.queryRepository = queryRepository;
		this.cursorFactory = cursorFactory;
		this.transformer = transformer;
		this.logger = logger;
		this.mediaConverter = mediaConverter;
		this.poiMapper = poiMapper;
	}

	public rx.Single<Caption> loadPoi(String poiId) {
		rx.Single mapped = remoteApi.getNode(poiId).map(new rx.functions.Func1() {
			@Override
			public Object call(Object input) {
				Details details = (Details) input;

				Caption.Builder builder = new Caption.Builder();
				// The caption title carries the node id, which PoiTrackingMapper reads back as the
				// POI id, while subtitle and text take the node title and subject.
				builder.title = details.id;
				builder.subtitle = details.title;
				builder.text = details.subject;
				return builder.build();
			}
		});
		Schedulers rxTransformer = (Schedulers) transformer;
		// Requires the injected Unsubscribable to be a Schedulers instance, since the cast fails
		// otherwise.
		return mapped.compose(new SchedulerOperator(rxTransformer));
	}
}
