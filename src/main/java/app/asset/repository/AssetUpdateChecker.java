/*
 * Finds which assets referenced from the settings JSON must be downloaded again. On each
 * subscription, outOfDateAssetIds loads every asset definition from the repository into a map
 * keyed by id. It then reads the temp settings file, or the main one if no temp file exists, and
 * walks the JSON tree with onNextFrom to pull out wzasset ids. Each distinct id that has a
 * definition is hashed locally and compared with the manifest hash. An id whose hashes differ
 * becomes a SettingAsset that points its remote URL at a target in the temp asset folder.
 */
package app.asset.repository;

import app.asset.AssetDefinition;
import app.asset.RemoteFile;
import app.asset.SettingAsset;
import app.functional.Converter;
import app.functional.Supplier;
import app.view.compat.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import rx.functions.Func0;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Map;

public class AssetUpdateChecker {
    public static final String SCHEME_WZASSET = "wzasset://";

    /**
     * Source of asset definitions, queried afresh on every subscription to outOfDateAssetIds.
     */
    public final AssetRepository assetInspector;
    public final Supplier<File> settingsProvider;
    /**
     * Checked first: when its file exists it is read instead of the file from settingsProvider.
     */
    public final Supplier<File> settingsTempProvider;
    /**
     * Folder holding the current local copies whose hashes are compared with the manifest.
     */
    public final Supplier<File> settingsAssetFolderProvider;
    /**
     * Folder used as the download target in each emitted SettingAsset, so downloads never
     * overwrite the real copies directly.
     */
    public final Supplier<File> settingsAssetTempFolderProvider;
    /**
     * Its result is compared with the manifest md5 by plain string equality, so case and zero
     * padding must match the manifest's format.
     */
    public final Converter<File, String> fileToMd5Converter;
    /**
     * Maps an asset id to one file name used in both the real and temp folders.
     */
    public final Converter<String, String> assetIdToFilenameConverter;

    public AssetUpdateChecker(
            AssetRepository assetInspector,
            Supplier<File> settingsProvider,
            Supplier<File> settingsTempProvider,
            Supplier<File> settingsAssetFolderProvider,
            Supplier<File> settingsAssetTempFolderProvider,
            Converter<File, String> fileToMd5Converter,
            Converter<String, String> assetIdToFilenameConverter) {
        this.assetInspector = assetInspector;
        this.settingsProvider = settingsProvider;
        this.settingsTempProvider = settingsTempProvider;
        this.settingsAssetFolderProvider = settingsAssetFolderProvider;
        this.settingsAssetTempFolderProvider = settingsAssetTempFolderProvider;
        this.fileToMd5Converter = fileToMd5Converter;
        this.assetIdToFilenameConverter = assetIdToFilenameConverter;
    }

    // Walks the settings JSON and emits every asset id referenced with the wzasset:// scheme.
    private void onNextFrom(JsonElement jsonElement, Subscriber<? super String> subscriber) {
        // A null tree or child emits nothing and ends this branch of the recursion.
        if(jsonElement == null) {
            return;
        }

        // Numbers and booleans are primitives too; getAsString turns them into text such as "5",
        // which never has the prefix. JsonNull matches none of the three branches and is ignored.
        if(jsonElement instanceof JsonPrimitive) {
            String value = jsonElement.getAsString();

            if(value != null && value.startsWith(SCHEME_WZASSET)) {
                // The same id can be emitted more than once here; distinct downstream removes
                // repeats.
                subscriber.onNext(value.substring(SCHEME_WZASSET.length()));
            }
        } else if(jsonElement instanceof JsonArray) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();

            for(JsonElement arrayElement : jsonArray) {
                onNextFrom(arrayElement, subscriber);
            }
        } else if(jsonElement instanceof JsonObject) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // Only values are searched; a wzasset string used as an object key is never emitted.
            Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();

                onNextFrom(entry.getValue(), subscriber);
            }
        }
    }

    /**
     * Skips any id the settings reference that has no asset definition, so one missing definition
     * does not stop the update.
     */
    public Observable<SettingAsset> outOfDateAssetIds() {
        // Deferring means the repository fetch and the settings file read happen at subscription
        // time, not when this method is called.
        return Observable.defer(new Func0<Observable<SettingAsset>>() {
            @Override
            public Observable<SettingAsset> call() {
                Observable<AssetDefinition> assetObservable = assetInspector.getAssets();
                Func1<AssetDefinition, String> idMapper = new Func1<AssetDefinition, String>() {
                    @Override
                    public String call(AssetDefinition assetDefinition) {
                        return assetDefinition.getAssetId();
                    }
                };
                // Collects the asset definitions into a map keyed by asset id, blocking until done.
                Observable assetMapObservable = assetObservable.toMap(idMapper);
                // Blocks the subscribing thread until the repository completes; with duplicate
                // ids, the definition emitted last replaces earlier ones in the map.
                final Map<String, AssetDefinition> assetDefinitions = (Map<String, AssetDefinition>) assetMapObservable.toBlocking().first();

                Observable<String> settingsAssetIds = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            FileReader settingsReader = null;

                            // Temp settings take precedence, so a freshly staged settings file is
                            // checked before it replaces the main one.
                            if(settingsTempProvider.get().exists()) {
                                settingsReader = new FileReader(settingsTempProvider.get());
                            } else {
                                settingsReader = new FileReader(settingsProvider.get());
                            }

                            Gson jsonParser = new Gson();
                            JsonObject jsonObject;
                            try {
                                jsonObject = jsonParser.fromJson(new com.google.gson.stream.JsonReader(settingsReader), JsonObject.class);
                            } finally {
                                // The reader is closed whether parsing succeeds or throws.
                                AppUtils.closeQuietly(settingsReader);
                            }
                            // Every id is emitted before onCompleted, as the Observable contract
                            // requires.
                            onNextFrom(jsonObject, subscriber);
                            subscriber.onCompleted();
                        } catch (FileNotFoundException e) {
                            // A missing settings file ends the stream with this error and no ids.
                            subscriber.onError(e);
                        }
                    }
                });

                // distinct ensures each referenced asset is hashed and compared only once, however
                // often the settings mention it.
                return settingsAssetIds.distinct()
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String id) {
                                // An unknown id is skipped; the other ids are still checked and
                                // fetched.
                                if(assetDefinitions.containsKey(id)) {
                                    return Observable.just(id);
                                } else {
                                    return Observable.empty();
                                }
                            }
                        })
                        .flatMap(new Func1<String, Observable<SettingAsset>>() {
                            @Override
                            public Observable<SettingAsset> call(String id) {
                                // Both files share the same converted name, so a completed
                                // download in the temp folder maps directly to its real location.
                                File realFile = new File(settingsAssetFolderProvider.get(), assetIdToFilenameConverter.convert(id));
                                File tempFile = new File(settingsAssetTempFolderProvider.get(), assetIdToFilenameConverter.convert(id));
                                AssetDefinition assetDefinition = assetDefinitions.get(id);
                                RemoteFile remoteFile = assetDefinition.getDefaultFile();

                                // The "default" file is preferred; an asset without one falls back
                                // to its main (original) file.
                                if(assetDefinition.getDefaultFile() == null) {
                                    remoteFile = assetDefinition.getMainFile();
                                }

                                // If this hash is null, for example when there is no local copy,
                                // any non-null remote md5 differs from it and a download is
                                // scheduled.
                                String md5 = fileToMd5Converter.convert(realFile);
                                String remoteMd5 = remoteFile == null ? null : remoteFile.getMd5();

                                // Cases are: no remote file, skip; no remote md5, always download;
                                // md5s differ, download; md5s equal, skip. For example, a local
                                // "ab12…" against a manifest "cd34…" emits one SettingAsset.
                                if(remoteFile != null && (remoteMd5 == null || !remoteMd5.equals(md5))) {
                                    SettingAsset settingAsset = SettingAsset.Builder.settingAsset()
                                            .withLocalFile(tempFile)
                                            .withRemoteUrl(remoteFile.getUrl())
                                            .build();

                                    return Observable.just(settingAsset);
                                } else {
                                    // Nothing to download: emits no item.
                                    return (Observable<SettingAsset>) (Observable) Observable.empty();
                                }
                            }
                        });
            }
        });
    }
}
