package app.wiring;

import android.content.Intent;

import e.a.b.t.convert.CachingConverter;
import app.route.mapping.PoiListMapper;
import app.data2.TempFileConverter;
import app.launch.HomeIntentConverter;
import app.provider.Providers;
import app.core.env.AppEnvironment;
import app.functional.Converter;
import app.calvaza.engine.android.bundle.BundleCache;
import app.content.model.Poi;
import app.sync.SyncHub;

import java.io.File;
import java.util.List;

public class CacheProviders {

    /**
     * Created lazily by getPoiCache. It is public and static, so outside code can replace or clear
     * it.
     */
    public static CachingConverter<String, List<Poi>> poiCache;

    /**
     * Creates the converter from a string to an intent.
     *
     * @return an intent maker.
     */
    public static Converter<String, Intent> createIntentConverter() {
        // Each call builds a new converter with its own BundleCache.
        return new HomeIntentConverter(new BundleCache());
    }

    /**
     * Gets the singleton POI cache.
     *
     * @return the loader for the POI cache
     */
    public static CachingConverter<String, List<Poi>> getPoiCache() {
        // Built on the first call. Later calls return the same instance until the field is reset.
        if (poiCache == null) {
            poiCache = new CachingConverter<>(new PoiListMapper(
                    SyncHub.collectionSync,
                    SyncHub.itemSync,
                    Providers.createLocaleProvider()));
        }
        return poiCache;
    }

    /**
     * Creates the file converter interface from file identifier to file.
     *
     * @return the file converter.
     */
    public static Converter<String, File> createFileConverter() {
        // Each call builds a new converter bound to the application context.
        return new TempFileConverter(AppEnvironment.getAppContext());
    }
}
