package app.asset.repository;

import app.asset.AssetDefinition;
import app.asset.RemoteFile;
import app.asset.SettingAsset;
import app.functional.Converter;
import app.functional.Supplier;

import d.b.b.j;
import d.b.b.l;
import d.b.b.o;
import d.b.b.r;
import d.b.b.t;

import i.b0.d_2;
import i.b0.e_2;
import i.c0.a.p;
import i.c0.a.u;
import i.c0.a.w;
import i.c0.e.k;
import i.m;
import i.x;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Map;

public class AssetUpdateChecker {
    public static final String SCHEME_WZASSET = "wzasset://";

    public final AssetRepository assetInspector;
    public final Supplier<File> settingsProvider;
    public final Supplier<File> settingsTempProvider;
    public final Supplier<File> settingsAssetFolderProvider;
    public final Supplier<File> settingsAssetTempFolderProvider;
    public final Converter<File, String> fileToMd5Converter;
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
    private void onNextFrom(o jsonElement, x<? super String> subscriber) {
        // A missing element adds no ids, so the recursion can pass any child without checking it.
        if(jsonElement == null) {
            return;
        }

        if(jsonElement instanceof t) {
            String value = jsonElement.e();

            // Only string values with the scheme prefix count. Plain text and other URLs are
            // ignored.
            if(value != null && value.startsWith(SCHEME_WZASSET)) {
                subscriber.onNext(value.substring(SCHEME_WZASSET.length()));
            }
        } else if(jsonElement instanceof l) {
            l jsonArray = jsonElement.b();

            // Array items and object members are searched at any depth. An id referenced twice is
            // emitted twice.
            for(o arrayElement : jsonArray) {
                onNextFrom(arrayElement, subscriber);
            }
        } else if(jsonElement instanceof r) {
            r jsonObject = jsonElement.c();
            Iterator<Map.Entry<String, o>> iterator = jsonObject.g().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, o> entry = iterator.next();

                onNextFrom(entry.getValue(), subscriber);
            }
        }
    }

    /**
     * Fails the whole stream with IllegalStateException if the settings reference an id that has
     * no asset definition.
     */
    public m<SettingAsset> outOfDateAssetIds() {
        return m.e(new d_2<m<SettingAsset>>() {
            @Override
            public m<SettingAsset> call() {
                m<AssetDefinition> assetObservable = assetInspector.getAssets();
                e_2<AssetDefinition, String> idMapper = new e_2<AssetDefinition, String>() {
                    @Override
                    public String call(AssetDefinition assetDefinition) {
                        return assetDefinition.getAssetId();
                    }
                };
                // Collects the asset definitions into a map keyed by asset id, blocking until done.
                m assetMapObservable = m.d(new u<>(assetObservable, idMapper, new i.c0.e.r()));
                // The mapping steps below read assetDefinitions, so it must be fully built before
                // any settings id is checked.
                final Map<String, AssetDefinition> assetDefinitions = (Map<String, AssetDefinition>) new i.d0.b_2<>(assetMapObservable).a();

                m<String> settingsAssetIds = m.d(new m.a<String>() {
                    @Override
                    public void call(x<? super String> subscriber) {
                        try {
                            FileReader settingsReader = null;

                            // A settings file in the temp location takes precedence over the main
                            // settings file.
                            if(settingsTempProvider.get().exists()) {
                                settingsReader = new FileReader(settingsTempProvider.get());
                            } else {
                                settingsReader = new FileReader(settingsProvider.get());
                            }

                            j jsonParser = new j();
                            // Only FileNotFoundException is routed to onError here. Other failures
                            // while parsing are not caught in this block.
                            r jsonObject = jsonParser.b(new d.b.b.e0.a(settingsReader), r.class);
                            onNextFrom(jsonObject, subscriber);
                            subscriber.onCompleted();
                        } catch (FileNotFoundException e) {
                            subscriber.onError(e);
                        }
                    }
                });

                return m.d(new p<>(settingsAssetIds.c, w.a.a))
                        .k(new e_2<String, m<String>>() {
                            @Override
                            public m<String> call(String id) {
                                // An unknown id does not just skip that entry; it turns the result
                                // into an error.
                                if(assetDefinitions.containsKey(id)) {
                                    return new k<>(id);
                                } else {
                                    return m.h(new IllegalStateException("missing asset from definition: " + id));
                                }
                            }
                        })
                        .k(new e_2<String, m<SettingAsset>>() {
                            @Override
                            public m<SettingAsset> call(String id) {
                                File realFile = new File(settingsAssetFolderProvider.get(), assetIdToFilenameConverter.convert(id));
                                File tempFile = new File(settingsAssetTempFolderProvider.get(), assetIdToFilenameConverter.convert(id));
                                AssetDefinition assetDefinition = assetDefinitions.get(id);
                                // The default file is preferred. The main file is used only when
                                // the definition has no default file.
                                RemoteFile remoteFile = assetDefinition.getDefaultFile();

                                if(assetDefinition.getDefaultFile() == null) {
                                    remoteFile = assetDefinition.getMainFile();
                                }

                                // md5 may be null, for example when realFile cannot be read. Any
                                // non-null remoteMd5 then counts as different.
                                String md5 = fileToMd5Converter.convert(realFile);
                                String remoteMd5 = remoteFile == null ? null : remoteFile.getMd5();

                                // A remote file without an MD5 cannot be verified, so it is always
                                // downloaded. With no remote file there is nothing to fetch.
                                if(remoteFile != null && (remoteMd5 == null || !remoteMd5.equals(md5))) {
                                    // The download goes to tempFile, which has the same file name
                                    // as realFile but sits in the temp asset folder.
                                    SettingAsset settingAsset = SettingAsset.Builder.settingAsset()
                                            .withLocalFile(tempFile)
                                            .withRemoteUrl(remoteFile.getUrl())
                                            .build();

                                    return new k<>(settingAsset);
                                } else {
                                    // Nothing to download: emits no item.
                                    return (m<SettingAsset>) (m) i.c0.a.e_2.d;
                                }
                            }
                        });
            }
        });
    }
}
