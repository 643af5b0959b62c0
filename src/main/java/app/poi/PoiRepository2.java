/*
 * Repository that loads POI media for an Attribution. fetchPoi wraps the lookup in a deferred
 * Observable: a FirstAssetCall on the attribution URL fetches the item, PoiItemMapper turns it
 * into a Creator using this repository's URI resolver and media converter, and the whole chain is
 * composed with a SchedulerTransformer built from the injected transformer. The other fields, such
 * as the script queries and the locale preferences, are read by helper classes like PoiDetailLoad
 * and PoiDetailMapper2.
 */
package app.poi;

import e.a.b.t.config.PageMatcher;
import app.model3.Attribution;
import app.model3.MediaType2;
import app.net.api.event.EventEmitter;
import app.net.rx.Unsubscribable;
import app.rx.SchedulerTransformer;
import app.rx.Schedulers;
import app.data.LegacyRepository;
import app.data.query.FirstAssetCall;
import app.data.query.AssetRepository;
import app.model.feature.Item;
import app.media.uri.UriResolver;
import data.repo.MetadataRepository;
import data.repo.TourSource;
import app.functional.Converter;
import app.poi.js.PoiJsQueries;

public class PoiRepository2 implements EventEmitter {
	public final LegacyRepository database;
	public final Unsubscribable transformer;
	public final PoiJsQueries logger;
	public final UriResolver urlResolver;
	public final Converter<Item, MediaType2> mediaConverter;
	public final LocalePreferences locale;

	public PoiRepository2(
			LegacyRepository database,
			MetadataRepository localSource,
			TourSource remoteSource,
			Unsubscribable transformer,
			PoiJsQueries logger,
			UriResolver urlResolver,
			Converter<Item, MediaType2> mediaConverter,
			LocalePreferences locale,
			PageMatcher preferences
	) {
		this.database = database;
		this.transformer = transformer;
		this.logger = logger;
		this.urlResolver = urlResolver;
		this.mediaConverter = mediaConverter;
		this.locale = locale;
	}

	public rx.Observable<Attribution> fetchPoi(final Attribution attribution) {
		// The body runs again for each subscriber, so the asset lookup is built afresh every time.
		rx.Observable cursor = rx.Observable.defer(new rx.functions.Func0() {
			@Override
			public Object call() {
				String nameValue = attribution.name;
				// Both branches defer a FirstAssetCall on attribution.url and map through
				// PoiItemMapper, so a null name gives the same lookup as a set one.
				if (nameValue == null) {
					AssetRepository db = (AssetRepository) database;
					String uri = attribution.url;
					String localeValue = locale.getLocale();
					FirstAssetCall call = new FirstAssetCall(db, uri);
					return rx.Observable.defer(call).map(new PoiItemMapper(PoiRepository2.this));
				}
				AssetRepository db = (AssetRepository) database;
				String trackName = attribution.name;
				String uri = attribution.url;
				String localeValue = locale.getLocale();
				FirstAssetCall call = new FirstAssetCall(db, uri);
				FirstAssetCall asssetType = call;
				return rx.Observable.defer(asssetType).map(new PoiItemMapper(PoiRepository2.this));
			}
		});
		Schedulers rxTransformer = (Schedulers) transformer;
		// The injected Unsubscribable must be a Schedulers instance for this cast; compose applies
		// the transformer to the whole deferred chain.
		return cursor.compose(new SchedulerTransformer(rxTransformer));
	}
}
