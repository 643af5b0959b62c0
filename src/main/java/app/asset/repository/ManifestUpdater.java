/*
 * Builds and holds, in static fields, the setup pipeline for the app's local manifest, settings,
 * asset definition, toursql database and asset folders, all placed under one base folder. A
 * Configuration chooses the base folder, the HTTP client and which SetupStage steps run.
 * initialize(Configuration) then resolves every file provider, creates the shared ManifestReader,
 * AssetRepository and AssetUpdateChecker, and assembles updater. Subscribing to updater deletes
 * leftover temp files and notifies the app upgrade, extracts the bundled manifest, runs the
 * selected bundled extractions, then runs the selected downloads into temp files, emitting one
 * SetupStage per finished step. Temp files are moved over the live ones only when the whole chain
 * completes, and initialize must run before any getter or step method, since they all read the
 * static fields it sets.
 */
package app.asset.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import app.functional.Converter;
import app.functional.Supplier;
import app.file.AssetCompletables;
import app.file.ProviderFactory;
import app.task.AppUpgradeTasks;
import app.task.CompositeAction;
import app.task.DirectoryReplacer;
import app.task.FileDeletion;
import app.task.FileReplacer;
import app.update.convert.Md5FileConverter;
import app.update.convert.ManifestAssetConverter;
import app.update.convert.TargetListConverter;
import app.update.step.SetupStage;
import app.upgrade.UpgradeListener;
import app.asset.SettingAsset;

import rx.Observable;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public class ManifestUpdater {


    /**
     * Each getter returns a static field set by initialize, so all of them return null before
     * initialize has run.
     */
    public static AssetRepository getAssetInspector() {
        return assetInspector;
    }

    public static Observable<SetupStage> getUpdater() {
        return updater;
    }

    public static ManifestReader getManifestExtractor() {
        return manifestExtractor;
    }

    public static Supplier<File> getSettingsFileProvider() {
        return settingsFileProvider;
    }

    public static Supplier<File> getSettingsAssetFolderProvider() {
        return settingsAssetFolderProvider;
    }

    public static Supplier<File> getInventoryAssetFolderProvider() {
        return inventoryAssetFolderProvider;
    }

    public static Supplier<File> getManifestFileProvider() {
        return manifestProvider;
    }

    public static Supplier<File> getToursqlFileProvider() {
        return toursqlProvider;
    }

    public static Supplier<File> getAssetDefinitionProvider() {
        return assetDefinitionProvider;
    }

    /**
     * Mutable builder whose with... methods set fields or add SetupStage values to updaterSteps
     * and return this for chaining. Finish it before initialize, which reads it once for
     * providers, the URL provider and the gating of the init steps. Only the update steps check
     * updaterSteps again, when updater is subscribed.
     */
    public static class Configuration {

        /**
         * Root under which initialize places every live file and its temp counterpart.
         */
        public Supplier<File> baseFolderProvider;
        /**
         * Folder inside the APK assets that bundled files are copied from, e.g.
         * "calvaza-ui/settings.json".
         */
        public String assetBaseFolder;
        public AssetManager assetManager;
        /**
         * Used by every download step.
         */
        public OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        public SharedPreferences preferences;
        /**
         * Maps asset ids to local file names by replacing each colon with a dash, e.g. "a:b:c"
         * becomes "a-b-c"; null stays null. initialize passes it to the AssetUpdateChecker.
         */
        public Converter<String, String> assetIdToFilenameConverter = new Converter<String, String>() {
            @Override
            public String convert(String assetId) {
                return assetId == null ? null : assetId.replace(":", "-");
            }
        };
        /**
         * Read by the app-upgrade notification that runs before the manifest is extracted.
         */
        public Supplier<Integer> appVersionProvider;
        public UpgradeListener upgradeListener = UpgradeListener.NO_OP;

        /**
         * Supplies null by default. It is only read when MANIFEST is in updaterSteps, and
         * withManifestUpdate sets both together.
         */
        public Supplier<String> manifestUrlProvider = ProviderFactory.directProvider(null);
        public boolean useStagingManifest;


        /**
         * A set, so a stage added by several with... calls counts once. Steps run in the order
         * fixed by initialize's concat chain, not in the order of this set.
         */
        public Set<SetupStage> updaterSteps = new HashSet();

        public Configuration withBaseFolderProvider(Supplier<File> baseFolderProvider) {
            this.baseFolderProvider = baseFolderProvider;
            return this;
        }

        public Configuration withAssetBaseFolder(String assetFolder) {
            this.assetBaseFolder = assetFolder;
            return this;
        }

        public Configuration withStagingManifest(boolean loadStagingManifest) {
            this.useStagingManifest = loadStagingManifest;
            return this;
        }

        public Configuration withAssetIdToFilenameConverter(Converter<String, String> converter) {
            this.assetIdToFilenameConverter = converter;
            return this;
        }

        /**
         * Adds only INIT_SETTINGS_FROM_ASSET, which uses the extract helpers without "Missing" in
         * their names. withSettingsUpdate instead adds INIT_SETTINGS, which uses the Missing
         * helpers, and also enables the asset-definition, settings and settings-asset downloads.
         */
        public Configuration withSettingsInitialisation() {
            System.out.println("Initialisation des settings without update");
            updaterSteps.add(SetupStage.INIT_SETTINGS_FROM_ASSET);

            return this;
        }

        public Configuration withSettingsUpdate() {
            System.out.println("Initialisation des settings update");
            updaterSteps.add(SetupStage.INIT_SETTINGS);
            updaterSteps.add(SetupStage.INIT_ASSET_DEFINITION);

            updaterSteps.add(SetupStage.ASSET_DEFINITION);
            updaterSteps.add(SetupStage.SETTINGS);
            updaterSteps.add(SetupStage.SETTINGS_ASSETS);
            return this;
        }

        public Configuration withAssetDefinitionInitialisation() {
            updaterSteps.add(SetupStage.INIT_ASSET_DEFINITION);

            return this;
        }

        /**
         * INIT_ASSET_DEFINITION is added as well, and in updater the init step runs before the
         * ASSET_DEFINITION download.
         */
        public Configuration withAssetDefinitionUpdate() {
            updaterSteps.add(SetupStage.INIT_ASSET_DEFINITION);

            updaterSteps.add(SetupStage.ASSET_DEFINITION);
            return this;
        }

        public Configuration withInventoryAssetsInitialisation() {
            updaterSteps.add(SetupStage.INIT_INVENTORY_ASSETS);

            return this;
        }

        public Configuration withToursqlInitialisation() {
            updaterSteps.add(SetupStage.INIT_TOURSQL);
            return this;
        }

        /**
         * Also replaces manifestUrlProvider. initialize copies it into the static field, so
         * calling this after initialize adds the step but leaves the earlier provider in use.
         */
        public Configuration withManifestUpdate(Supplier<String> urlProvider) {
            updaterSteps.add(SetupStage.MANIFEST);
            this.manifestUrlProvider = urlProvider;
            return this;
        }

        public Configuration withToursqlUpdate() {
            updaterSteps.add(SetupStage.INIT_TOURSQL);
            updaterSteps.add(SetupStage.TOURSQL);
            return this;
        }

        public Configuration withOkHttpClient(OkHttpClient httpClient) {
            okHttpClient = httpClient;
            return this;
        }

        public Configuration withUpgradeListener(UpgradeListener listener) {
            this.upgradeListener = listener;
            return this;
        }

        /**
         * baseFolderProvider is built here from the initial assetBaseFolder "calvaza-ui", giving
         * filesDir/calvaza-ui. A later withAssetBaseFolder changes only the bundled asset paths, not
         * this folder. Use withBaseFolderProvider for that.
         */
        public Configuration(Context context) {
            preferences = context.getSharedPreferences("manifest", Context.MODE_PRIVATE);
            assetManager = context.getApplicationContext().getAssets();
            assetBaseFolder = "calvaza-ui";

            baseFolderProvider = ProviderFactory.directProvider(new File(context.getFilesDir(), assetBaseFolder));
            // Falls back to version 0 when the package info cannot be found.
            int currentVersion = 0;
            try {
                currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // leave currentVersion to 0
            }
            appVersionProvider = ProviderFactory.directProvider(currentVersion);
        }
    }

    /**
     * The pipeline built by initialize. Each step emits its SetupStage once it finishes.
     */
    public static Observable<SetupStage> updater;
    /**
     * Live file locations under the base folder, set by initialize.
     */
    public static Supplier<File> manifestProvider;
    public static Supplier<File> settingsFileProvider;
    public static Supplier<File> toursqlProvider;
    public static Supplier<File> assetDefinitionProvider;
    public static Supplier<File> settingsAssetFolderProvider;
    public static Supplier<File> inventoryAssetFolderProvider;

    /**
     * Download targets derived from each live location. updater deletes them at its start and
     * moves them over their live counterparts when it completes.
     */
    public static Supplier<File> manifestTempFileProvider;
    public static Supplier<File> settingsTempFileProvider;
    public static Supplier<File> toursqlTempFileProvider;
    public static Supplier<File> assetDefinitionTempFileProvider;
    public static Supplier<File> settingsAssetTempFolderProvider;
    public static Supplier<File> inventoryAssetTempFolderProvider;

    /**
     * Shared reader bound to manifestProvider. The manifest steps refresh it, and the download
     * steps read their URLs from it.
     */
    public static ManifestReader manifestExtractor;
    /**
     * Copied from Configuration.manifestUrlProvider in initialize and queried only when the
     * manifest download step is subscribed.
     */
    public static Supplier<String> manifestUrlProvider;
    public static AssetRepository assetInspector;
    /**
     * Supplies the out-of-date settings assets for updateSettingAssetsStep.
     */
    public static AssetUpdateChecker settingsInspector;

    /**
     * Reads "<assetBaseFolder>/manifest.json", or "manifest.staging.json" when useStagingManifest
     * is set. For example, the default gives "calvaza-ui/manifest.staging.json". Unlike the other
     * init steps, this one is not gated on updaterSteps, and it uses
     * extractFileFromAssetCompletable rather than the Missing variant.
     */
    public static Observable<SetupStage> initManifestStep(final Configuration configuration) {
        String manifestPath = configuration.assetBaseFolder
                + (configuration.useStagingManifest ? "/manifest.staging.json" : "/manifest.json");
        rx.Completable extraction = AssetCompletables.extractFileFromAssetCompletable(manifestProvider, manifestPath, configuration.assetManager);
        // refresh the manifest reader after the extraction
        return extraction.doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // The reader was created in initialize, possibly before this file existed,
                        // so it is refreshed once the extraction completes.
                        manifestExtractor.refresh();
                    }
                })
                .andThen(Observable.just(SetupStage.INIT_MANIFEST));
    }

    /**
     * Copies bundled settings.json and then the settings-assets folder into the local
     * settings.json and assets/settings. updaterSteps is checked when this method runs, which is
     * during initialize.
     */
    public static Observable<SetupStage> initSettingsStep(Configuration configuration) {
        if (configuration.updaterSteps.contains(SetupStage.INIT_SETTINGS)) {
            return AssetCompletables.extractMissingFileFromAssetCompletable(settingsFileProvider, configuration.assetBaseFolder + "/settings.json",
                    configuration.assetManager)
                    .andThen(AssetCompletables.extractMissingFolderFromAssetCompletable(settingsAssetFolderProvider, configuration.assetBaseFolder + "/settings-assets", configuration.assetManager))
                    .andThen(Observable.just(SetupStage.INIT_SETTINGS));
        }
        // Observable.empty() is cast through the raw type to fit the return type. It completes
        // without items, so the enclosing concat moves straight to the next step.
        return (Observable<SetupStage>) (Observable) Observable.empty();
    }

    /**
     * Same targets as initSettingsStep, but with the extract helpers without "Missing" in their
     * names. If both stages are set, both run, and this one runs second.
     */
    public static Observable<SetupStage> initSettingsFromAssetStep(Configuration configuration) {
        if (configuration.updaterSteps.contains(SetupStage.INIT_SETTINGS_FROM_ASSET)) {
            return AssetCompletables.extractFileFromAssetCompletable(settingsFileProvider, configuration.assetBaseFolder + "/settings.json",
                    configuration.assetManager)
                    .andThen(AssetCompletables.extractFolderFromAssetCompletable(settingsAssetFolderProvider, configuration.assetBaseFolder + "/settings-assets", configuration.assetManager))
                    .andThen(Observable.just(SetupStage.INIT_SETTINGS_FROM_ASSET));
        }
        return (Observable<SetupStage>) (Observable) Observable.empty();
    }

    public static Observable<SetupStage> initAssetDefinitionStep(Configuration configuration) {
        if (configuration.updaterSteps.contains(SetupStage.INIT_ASSET_DEFINITION)) {
            return AssetCompletables.extractMissingFileFromAssetCompletable(assetDefinitionProvider, configuration.assetBaseFolder + "/assets.json",
                    configuration.assetManager)
                    .andThen(Observable.just(SetupStage.INIT_ASSET_DEFINITION));
        }
        return (Observable<SetupStage>) (Observable) Observable.empty();
    }

    public static Observable<SetupStage> initInventoryAssetsStep(Configuration configuration) {
        if (configuration.updaterSteps.contains(SetupStage.INIT_INVENTORY_ASSETS)) {
            // Bundled inventory-assets goes to the local assets/inventory folder.
            return AssetCompletables.extractMissingFolderFromAssetCompletable(inventoryAssetFolderProvider,
                    configuration.assetBaseFolder + "/inventory-assets",
                    configuration.assetManager)
                    .andThen(Observable.just(SetupStage.INIT_INVENTORY_ASSETS));
        }
        return (Observable<SetupStage>) (Observable) Observable.empty();
    }

    public static Observable<SetupStage> initToursqlStep(Configuration configuration) {
        if (configuration.updaterSteps.contains(SetupStage.INIT_TOURSQL)) {
            return AssetCompletables.extractMissingFileFromAssetCompletable(toursqlProvider, configuration.assetBaseFolder + "/toursql.sqlite",
                    configuration.assetManager)
                    .andThen(Observable.just(SetupStage.INIT_TOURSQL));
        }
        return (Observable<SetupStage>) (Observable) Observable.empty();
    }

    /**
     * Deferred so that the MANIFEST check and manifestUrlProvider.get() happen at subscription,
     * after the preceding steps of updater have completed, rather than when initialize builds the
     * chain. The other update steps use defer for the same reason.
     */
    public static Observable<SetupStage> updateManifestStep(final Configuration configuration) {
        return Observable.defer(new rx.functions.Func0<Observable<SetupStage>>() {
            @Override
            public Observable<SetupStage> call() {
                if (configuration.updaterSteps.contains(SetupStage.MANIFEST)) {
                    // Downloads into the temp file, and the refresh runs after MANIFEST has been
                    // emitted. The reader stays bound to manifestProvider, so this refresh
                    // re-reads the live file. The temp file is moved onto it only when all of
                    // updater completes.
                    return AssetCompletables.fileUpdaterCompletable(configuration.okHttpClient, manifestUrlProvider.get(), manifestTempFileProvider)
                            .andThen(Observable.just(SetupStage.MANIFEST))
                            .doOnCompleted(new rx.functions.Action0() {
                                @Override
                                public void call() {
                                    manifestExtractor.refresh();
                                }
                            });
                }
                return (Observable<SetupStage>) (Observable) Observable.empty();
            }
        });
    }

    public static Observable<SetupStage> updateSettingsStep(final Configuration configuration) {
        return Observable.defer(new rx.functions.Func0<Observable<SetupStage>>() {
            @Override
            public Observable<SetupStage> call() {
                if (configuration.updaterSteps.contains(SetupStage.SETTINGS)) {
                    // The settings URL is read from manifestExtractor at subscription. If the
                    // manifest lacks settings.path or service.urlbase, settingsUrl throws
                    // AppException inside defer, and updater ends with that error.
                    return AssetCompletables.fileUpdaterCompletable(configuration.okHttpClient, manifestExtractor.settingsUrl(), settingsTempFileProvider)
                            .andThen(Observable.just(SetupStage.SETTINGS));
                }
                return (Observable<SetupStage>) (Observable) Observable.empty();
            }
        });
    }

    public static Observable<SetupStage> updateAssetDefinitionStep(final Configuration configuration) {
        return Observable.defer(new rx.functions.Func0<Observable<SetupStage>>() {
            @Override
            public Observable<SetupStage> call() {
                if (configuration.updaterSteps.contains(SetupStage.ASSET_DEFINITION)) {
                    // Same pattern as updateSettingsStep, with the URL built from assets.path in
                    // the manifest.
                    return AssetCompletables.fileUpdaterCompletable(configuration.okHttpClient, manifestExtractor.assetsDefinitionUrl(), assetDefinitionTempFileProvider)
                            .andThen(Observable.just(SetupStage.ASSET_DEFINITION));
                }
                return (Observable<SetupStage>) (Observable) Observable.empty();
            }
        });
    }

    public static Observable<SetupStage> updateToursqlStep(final Configuration configuration) {
        return Observable.defer(new rx.functions.Func0<Observable<SetupStage>>() {
            @Override
            public Observable<SetupStage> call() {
                if (configuration.updaterSteps.contains(SetupStage.TOURSQL)) {
                    return AssetCompletables.fileUpdaterCompletable(configuration.okHttpClient, manifestExtractor.toursqlUrl(), toursqlTempFileProvider)
                            .andThen(Observable.just(SetupStage.TOURSQL));
                }
                return (Observable<SetupStage>) (Observable) Observable.empty();
            }
        });
    }

    public static Observable<SetupStage> updateSettingAssetsStep(final Configuration configuration) {
        return Observable.defer(new rx.functions.Func0<Observable<SetupStage>>() {
            @Override
            public Observable<SetupStage> call() {
                if (configuration.updaterSteps.contains(SetupStage.SETTINGS_ASSETS)) {
                    // Each out-of-date asset is fetched straight to its local file. flatMap
                    // subscribes to each replacement as its asset arrives, without waiting for
                    // earlier ones. fromObservable completes only after all of them finish and
                    // ignores their items. SETTINGS_ASSETS is emitted even when no asset is out of
                    // date, and any failure ends updater with an error.
                    return rx.Completable.fromObservable(settingsInspector.outOfDateAssetIds()
                            .flatMap(new rx.functions.Func1<SettingAsset, Observable<?>>() {
                                @Override
                                public Observable<?> call(SettingAsset asset) {
                                    return AssetCompletables.fileReplacerCompletable(configuration.okHttpClient, asset.getRemoteUrl(), asset.getLocalFile()).toObservable();
                                }
                            })).andThen(Observable.just(SetupStage.SETTINGS_ASSETS));
                }
                return (Observable<SetupStage>) (Observable) Observable.empty();
            }
        });
    }

    public static void initialize(final Configuration configuration) {

        manifestUrlProvider = configuration.manifestUrlProvider;
        System.out.println("Initialising calvaza manifest 2.3JUI");

        // Each live location is the base folder plus a name, and tempFileProvider derives its temp
        // counterpart from it.
        manifestProvider = ProviderFactory.folderProvider(configuration.baseFolderProvider, "manifest.json");
        manifestTempFileProvider = ProviderFactory.tempFileProvider(manifestProvider);

        settingsFileProvider = ProviderFactory.folderProvider(configuration.baseFolderProvider, "settings.json");
        settingsTempFileProvider = ProviderFactory.tempFileProvider(settingsFileProvider);

        settingsAssetFolderProvider = ProviderFactory.folderProvider(configuration.baseFolderProvider, "assets/settings");
        settingsAssetTempFolderProvider = ProviderFactory.tempFileProvider(settingsAssetFolderProvider);

        inventoryAssetFolderProvider = ProviderFactory.folderProvider(configuration.baseFolderProvider, "assets/inventory");
        inventoryAssetTempFolderProvider = ProviderFactory.tempFileProvider(inventoryAssetFolderProvider);

        toursqlProvider = ProviderFactory.folderProvider(configuration.baseFolderProvider, "toursql.sqlite");
        toursqlTempFileProvider = ProviderFactory.tempFileProvider(toursqlProvider);

        assetDefinitionProvider = ProviderFactory.folderProvider(configuration.baseFolderProvider, "assets.json");
        assetDefinitionTempFileProvider = ProviderFactory.tempFileProvider(assetDefinitionProvider);

        // Reads manifest.json right away. If the file is not extracted yet, the reader keeps an
        // empty manifest until initManifestStep refreshes it.
        manifestExtractor = new ManifestReader(manifestProvider);

        assetInspector = new AssetRepository(assetDefinitionProvider, assetDefinitionTempFileProvider, new ManifestAssetConverter(manifestExtractor, new TargetListConverter()));
        settingsInspector = new AssetUpdateChecker(assetInspector, settingsFileProvider, settingsTempFileProvider,
                settingsAssetFolderProvider, settingsAssetTempFolderProvider,
                new Md5FileConverter(), configuration.assetIdToFilenameConverter
        );

        // The temp paths are resolved now, when initialize runs, not when updater is subscribed.
        // The app-upgrade notification, using the version provider and the "manifest" preferences,
        // runs only after the deletion completes.
        rx.Completable deleteTmpFilesStep = FileDeletion.deleteFiles(manifestTempFileProvider.get(),
                settingsTempFileProvider.get(),
                toursqlTempFileProvider.get(),
                assetDefinitionTempFileProvider.get(),
                settingsAssetTempFolderProvider.get(),
                inventoryAssetTempFolderProvider.get()
        )
                .andThen(AppUpgradeTasks.notifyingAppUpgrade(configuration.appVersionProvider, configuration.preferences, configuration.upgradeListener));

        Observable<SetupStage> manifestStep = initManifestStep(configuration);
        Observable<SetupStage> deleteTmpFilesObservable = deleteTmpFilesStep.toObservable();

        // Each nested concat subscribes to its second source only after the first completes, so
        // the steps run in the listed order. delaySubscription holds back the manifest extraction
        // until deletion and upgrade notification have completed. An error in any step stops the
        // rest and skips doOnCompleted, so the temp files are then not moved over the live ones.
        // The init steps are gated now, while the update steps are gated at subscription.
        updater = Observable.concat(Observable.concat(Observable.concat(Observable.concat(Observable.concat(Observable.concat(Observable.concat(Observable.concat(Observable.concat(Observable.concat(
                manifestStep.delaySubscription(deleteTmpFilesObservable),
                initToursqlStep(configuration)),
                initAssetDefinitionStep(configuration)),
                initSettingsStep(configuration)),
                initSettingsFromAssetStep(configuration)),
                initInventoryAssetsStep(configuration)),
                updateManifestStep(configuration)),
                updateToursqlStep(configuration)),
                updateAssetDefinitionStep(configuration)),
                updateSettingsStep(configuration)),
                updateSettingAssetsStep(configuration))
                .doOnCompleted(
                        CompositeAction.compositeAction(
                                // move the downloaded temporary files over the live ones
                                FileReplacer.replaceIfExistAction(manifestTempFileProvider, manifestProvider),
                                FileReplacer.replaceIfExistAction(settingsTempFileProvider, settingsFileProvider),
                                FileReplacer.replaceIfExistAction(toursqlTempFileProvider, toursqlProvider),
                                FileReplacer.replaceIfExistAction(assetDefinitionTempFileProvider, assetDefinitionProvider),
                                DirectoryReplacer.replaceIfExistAction(settingsAssetTempFolderProvider, settingsAssetFolderProvider),
                                DirectoryReplacer.replaceIfExistAction(inventoryAssetTempFolderProvider, inventoryAssetFolderProvider)
                        ));

    }

    /**
     * Uses a default Configuration with empty updaterSteps. updater then only deletes temp files,
     * notifies the upgrade and extracts the bundled manifest.
     */
    public static void initialize(Context context) {
        Configuration configuration = new Configuration(context);
        initialize(configuration);
    }


}
