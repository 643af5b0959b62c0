package app.wiring;

import app.provider2.CollectUrlProvider;
import analytics.Analytics;
import app.core.env.AppEnvironment;
import app.asset.repository.ManifestUpdater;
import app.functional.Supplier;
import app.view.compat.AppUtils;

import java.io.File;

public class AnalyticsFactory {

    /**
     * Gets the configuration of the analytics.
     *
     * @return the configuration
     */
    public static Analytics.Config createAnalyticsConfig() {

        // configure the analytics
        Analytics.Config config = new Analytics.Config();
        // The analytics cache goes under the internal files folder, in "wz.analytics".
        config.cacheDir = new File(AppEnvironment.getAppContext().getFilesDir(), "wz.analytics");
        // The endpoint supplier is built from AppUtils.createPreferenceStore() and the literal collect URL.
        config.endpointSupplier = new CollectUrlProvider(AppUtils.createPreferenceStore(), "https://analytics.example/rest/collect");

        return config;
    }

    /**
     * Determines the inventory asset location
     *
     * @return the provider of the inventory asset folder
     */
    public static Supplier<File> createInventoryAssetProvider() {
        // Returns ManifestUpdater's provider unchanged.
        return ManifestUpdater.getInventoryAssetFolderProvider();
    }
}
