package app.asset.repository;

import d.b.b.j;
import d.b.b.l;
import d.b.b.o;
import d.b.b.r;
import d.c.a.g_2;
import d.c.a.l.h.h_2;
import d.c.a.l.h.i_2;

import app.asset.AssetDefinition;
import app.functional.Converter;
import app.functional.Supplier;

import i.m;
import i.x;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

/**
 * Reads asset definitions from JSON files. The providers are queried each time a stream is
 * subscribed, not in the constructor.
 */
public class AssetRepository {

    public final Supplier<File> assetDefinitionsProvider;
    public final Supplier<File> assetTempDefinitionsProvider;
    public final Converter<r, AssetDefinition> jsonToAssetDefinitionConverter;

    public AssetRepository(
            final Supplier<File> assetDefinitionsProvider,
            final Supplier<File> assetTempDefinitionsProvider,
            final Converter<r, AssetDefinition> jsonToAssetDefinitionConverter) {
        this.assetDefinitionsProvider = assetDefinitionsProvider;
        this.assetTempDefinitionsProvider = assetTempDefinitionsProvider;
        this.jsonToAssetDefinitionConverter = jsonToAssetDefinitionConverter;
    }


    /**
     * Emits every entry of the temporary file when it exists, otherwise of the main file. Nothing
     * is read until subscription.
     */
    public m<AssetDefinition> getAssets() {
        return m.d(new m.a<AssetDefinition>() {
            @Override
            public void call(x<? super AssetDefinition> subscriber) {
                FileReader reader1, reader2 = null;
                try {
                    // The main file is opened unconditionally, so its absence ends the stream in
                    // onError even when the temporary file exists.
                    reader1 = new FileReader(assetDefinitionsProvider.get());
                    reader2 = assetTempDefinitionsProvider.get().exists() ? new FileReader(assetTempDefinitionsProvider.get()) : reader1;
                    l jsonArray = new j().b(new d.b.b.e0.a(reader2), l.class);
                    for (o jsonElement : (l) jsonArray) {
                        AssetDefinition virtualAsset = jsonToAssetDefinitionConverter.convert(jsonElement.c());
                        // Entries the converter maps to null are dropped rather than ending the
                        // stream.
                        if(virtualAsset != null) {
                            subscriber.onNext(virtualAsset);
                        }
                    }
                    subscriber.onCompleted();
                } catch (FileNotFoundException e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Emits main-file entries whose "use" contains id and whose "language" is lang or empty, in
     * file order.
     */
    public m<AssetDefinition> getAssetsByIdAndLang(final String id, final String lang) {
        return m.d(new m.a<AssetDefinition>() {
            @Override
            public void call(x<? super AssetDefinition> subscriber) {
                h_2 containsOperator = h_2.CONTAINS;
                h_2 equalsOperator = h_2.EQ;
                FileReader reader1, reader2 = null;
                try {
                    reader1 = new FileReader(assetDefinitionsProvider.get());
                    if(assetTempDefinitionsProvider.get().exists())
                        reader2 = new FileReader(assetTempDefinitionsProvider.get());

                    // entries in the given language, or without one, whose "use" contains the id
                    d.c.a.b_2 languageCriteria = new d.c.a.b_2(i_2.w(d.c.a.b_2.c("language")));
                    languageCriteria.c = equalsOperator;
                    languageCriteria.d_4 = i_2.w(lang);
                    d.c.a.b_2 useCriteria = languageCriteria.b("use");
                    useCriteria.c = containsOperator;
                    useCriteria.d_4 = i_2.w(id);
                    d.c.a.d_2.c_2 languageFilter = new d.c.a.d_2.c_2(useCriteria, null);
                    d.c.a.b_2 noLanguageCriteria = new d.c.a.b_2(i_2.w(d.c.a.b_2.c("language")));
                    noLanguageCriteria.c = equalsOperator;
                    // An empty "language" value is what counts as having no language here.
                    noLanguageCriteria.d_4 = i_2.w("");
                    d.c.a.b_2 noLanguageUseCriteria = noLanguageCriteria.b("use");
                    noLanguageUseCriteria.c = containsOperator;
                    noLanguageUseCriteria.d_4 = i_2.w(id);
                    String pathToUniqueElement = "$." + new d.c.a.d_2.b_2(languageFilter, noLanguageUseCriteria, null);

                    // JSONPathの Configuration設定
                    d.c.a.a.b_2 configuration = new d.c.a.a.b_2() {
                        public final d.c.a.m.b.c_2 jsonProvider = new d.c.a.m.b.b_2();
                        public final d.c.a.m.c.d_2 mappingProvider = new d.c.a.m.c.a();
                        @Override
                        public d.c.a.m.b.c_2 jsonProvider() {
                            return jsonProvider;
                        }
                        @Override
                        public d.c.a.m.c.d_2 mappingProvider() {
                            return mappingProvider;
                        }
                        @Override
                        public Set<d.c.a.i_2> options() {
                            return EnumSet.noneOf(d.c.a.i_2.class);
                        }
                    };
                    // The configuration goes into a static field shared by every caller, so it is
                    // assigned under a lock on that class and stays set after this call.
                    synchronized (d.c.a.a.class) {
                        d.c.a.a.d_4 = configuration;
                    }

                    // The main file is reparsed on every subscription. Null conversions are
                    // skipped as in getAssets.
                    for(o virtual : (l) g_2.a(assetDefinitionsProvider.get(), pathToUniqueElement)) {
                        AssetDefinition definition = jsonToAssetDefinitionConverter.convert(virtual.c());
                        if(definition != null) {
                            subscriber.onNext(definition);
                        }
                    }
                    // Completion is signalled only after all matches are emitted. A missing main
                    // or temporary file goes to onError instead.
                    subscriber.onCompleted();

                } catch (FileNotFoundException e) {
                    subscriber.onError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
