/*
 * Builds helpers for the script engine wiring: a composite of intent-extras appliers, a bookmark
 * loader, a settings holder and a reactive pipeline that turns the tour ids for the current locale
 * into Tour records. In the pipeline, createLoader emits ids one at a time, loadUrl fetches each
 * node, and fetchRecord adds a time value before the records are gathered into one list.
 * fetchRecord falls back to a record without a time when its query or mapping fails, so one bad
 * time value does not fail the whole list. Each method builds new objects, and shared state lives
 * in SyncHub.
 */
package app.pipeline;

import app.bridge.converters.MediaListConverter;
import app.bridge.converters.MediaListParser;
import app.content.model.Tour;
import data.repo.DbSource;
import data.repo.query.RepositoryDb;
import data.repo.query.TimeInfoQuery;
import app.calvaza.engine.android.bundle.BundleFactory;
import app.intent.filter.FilterIntentApplier;
import app.mime.MimeTypeResolver;
import app.model.setting.Key;
import app.model2.Details;
import e.a.b.t.rx.func.FlattenFunc;
import app.notification.intent.IntentExtras;
import app.notification.intent.extras.FileIntentExtras;
import app.notification.intent.extras.GpsIntentExtras;
import app.notification.intent.extras.IntentExtrasComposite;
import app.notification.intent.extras.LocaleIntentExtras;
import app.notification.intent.extras.MediaIntentExtras;
import app.notification.intent.extras.NotificationIntentExtras;
import app.notification.intent.extras.TourIntentExtras;
import app.poi.SettingsHolder;
import app.provider.Providers;
import app.session.SessionHolder;
import app.sync.SyncHub;
import app.sync2.CollectionLoader;
import app.sync2.Loader;
import app.wiring.PathStringConverter;
import app.view.compat.AppUtils;
import rx.Observable;
import rx.Single;
import rx.functions.Func1;

import java.util.List;

public class Factories {

    /**
     * Each call returns a new composite of new appliers, so callers that invoke it several times
     * hold independent chains.
     */
    public static IntentExtras createChain() {
        IntentExtras tourIntentApplier =  new TourIntentExtras();
        IntentExtras mediaIntentApplier = new MediaIntentExtras(
            new MediaListConverter(
                new MediaListParser(),
                new BundleFactory()
            )
        );
        IntentExtras locationIntentApplier = new GpsIntentExtras();
        IntentExtras intentNotificationExtras = new NotificationIntentExtras();
        IntentExtras intentFileIntentExtras = new FileIntentExtras(new PathStringConverter());
        IntentExtras intentLocaleExtras = new LocaleIntentExtras();
        IntentExtras filterIntentExtras = new FilterIntentApplier();
        return new IntentExtrasComposite(new IntentExtras[]{tourIntentApplier, mediaIntentApplier, locationIntentApplier, intentNotificationExtras, intentFileIntentExtras, intentLocaleExtras, filterIntentExtras});
    }

    /**
     * Each call makes a new loader for the "bookmark" collection over the shared
     * SyncHub.collectionRepo.
     */
    public static Loader createBookmarkStore() {
        return new CollectionLoader(SyncHub.collectionRepo, new MimeTypeResolver(), "bookmark");
    }

    /**
     * The locale is read and getTourIds is called when the pipeline is built, not when it is
     * subscribed, which is why Services wraps this method in Observable.defer.
     */
    public static Observable<List<Tour>> createLoader() {
        final String locale = Providers.createLocaleProvider().getLocale();
        // concatMap requests nodes one after another in id order, while flatMap does not promise
        // to keep fetchRecord results in that order; toList emits once, after the source
        // completes.
        return SyncHub.collectionSync.getTourIds(locale)
            .flatMapObservable((Func1<List<String>, Observable<String>>) new FlattenFunc())
            .concatMap(Factories::loadUrl)
            .flatMap(Factories::fetchRecord)
            .toList();
    }

    /**
     * A failed node lookup is not caught anywhere in createLoader, so it ends the whole list with
     * an error.
     */
    public static Observable<Details> loadUrl(String pid) {
        return SyncHub.collectionSync.getNode(pid).toObservable();
    }

    public static Observable<Tour> fetchRecord(final Details tour) {

        final DbSource dbManager = SyncHub.contributionSync;

        // Single.defer runs the time query only on subscription; the RepositoryDb cast runs
        // immediately and outside the onErrorReturn below, while the Key cast runs inside map and
        // is covered.
        final Single<Tour> local = Single.defer(new TimeInfoQuery((RepositoryDb) dbManager, tour.id))
            .map(timeInfo -> toRecord(tour, (Key) timeInfo));

        // on error, emit the record without its time
        final Func1<Throwable, Tour> mapper = throwable -> fallbackRecord(tour, throwable);

        // Any error from the query or from toRecord becomes one fallback record, so this
        // observable emits exactly one Tour and completes.
        final Observable<Tour> loader = local.toObservable().onErrorReturn(mapper);
        return loader;
    }

    /**
     * A null key or null value gives a null time; a value of "42" gives time 42, and a non-numeric
     * value makes parseInt throw NumberFormatException, which fetchRecord turns into the fallback
     * record.
     */
    public static Tour toRecord(Details tour, Key seq) {
        final String seqString = seq==null ? null : seq.value;
        final Integer seqInt = seqString==null ? null : Integer.parseInt(seqString);
        return Tour.TourBuilder.tour()
            .withPid(tour.id)
            .withTags(tour.tags)
            .withFormat(tour.format)
            .withTime(seqInt)
            .build();
    }

    /**
     * The throwable is ignored; the result matches what toRecord builds for a null key, with id,
     * tags and format but no time.
     */
    public static Tour fallbackRecord(Details tour, Throwable throwable) {
        return Tour.TourBuilder.tour()
            .withPid(tour.id)
            .withTags(tour.tags)
            .withFormat(tour.format)
            .build();
    }

    /**
     * Each call builds new holders over the preference store from AppUtils.
     */
    public static SessionHolder createSettings() {
        return new SessionHolder(
            new SettingsHolder(
                AppUtils.createPreferenceStore()
            )
        );
    }
}
