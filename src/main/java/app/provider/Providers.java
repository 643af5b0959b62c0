/*
 * Builds platform-facing helpers on demand: a layered file fetcher, a display helper, a locale
 * preference reader and a renderer selector chosen by OS level. Each call returns new objects,
 * apart from the shared RendererSelector.DEFAULT.
 */
package app.provider;

import android.os.Build;

import app.cache.disk.AssetFetcher;
import app.cache.disk.FileUriFetcher;
import app.cache.disk.NetworkFetcher;
import app.core.env.AppEnvironment;
import app.data.cursors.StringListMapper;
import app.display.DisplayHelper;
import e.a.b.t.file.FileLoader;
import app.poi.LocalePreferences;
import app.provider2.LanguagesProvider;
import app.renderer.LollipopRendererSelector;
import app.renderer.RendererSelector;
import app.sync.SyncHub;
import app.wiring.CacheProviders;
import app.wiring.NetworkFactory;
import app.view.compat.AppUtils;

public class Providers {

    /**
     * The asset fetcher wraps a file-URI fetcher, which wraps a network fetcher; each layer that
     * takes a converter gets its own from CacheProviders.
     */
    public static FileLoader createAssetSource() {
        return new AssetFetcher(
            AppEnvironment.getAppContext().getAssets(),
            CacheProviders.createFileConverter(),
            new FileUriFetcher(
                new NetworkFetcher(
                    NetworkFactory.createHttpClient(),
                    CacheProviders.createFileConverter()
                )
            )
        );
    }

    public static DisplayHelper createOutputStore() {
        return new DisplayHelper(AppEnvironment.getAppResources());
    }

    /**
     * "fr_FR" is passed as a fixed argument alongside the preference store and a database-backed
     * languages provider; Builders and Factories call this once for each object they build, so
     * nothing here is shared between those objects.
     */
    public static LocalePreferences createLocaleProvider() {
        return new LocalePreferences(
            AppUtils.createPreferenceStore(),
            "fr_FR",
            new LanguagesProvider(
                SyncHub.getDatabaseManager(),
                new StringListMapper()
            )
        );
    }

    public static RendererSelector createRendererSelector() {
        // API level 21 (Lollipop) and newer get a new LollipopRendererSelector; older devices get
        // the shared default.
        final boolean isAtLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return isAtLeastLollipop ? new LollipopRendererSelector() : RendererSelector.DEFAULT;
    }
}
