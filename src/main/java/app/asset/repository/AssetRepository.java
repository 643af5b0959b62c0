/*
 * Reads asset definitions from JSON array files given by two file providers and emits them as Rx
 * streams. Each array element goes through the injected converter, and null results are dropped.
 * Both methods do their file work on each subscription, in the subscribing thread, and close their
 * readers afterwards. One stream emits every entry and prefers the temporary file when it exists;
 * the other filters the main file by id and language through JsonPath.
 */
package app.asset.repository;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jayway.jsonpath.Criteria;
import com.jayway.jsonpath.Filter;
import com.jayway.jsonpath.JsonPath;

import app.asset.AssetDefinition;
import app.functional.Converter;
import app.functional.Supplier;
import app.view.compat.AppUtils;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

public class AssetRepository {

    public final Supplier<File> assetDefinitionsProvider;
    public final Supplier<File> assetTempDefinitionsProvider;
    public final Converter<JsonObject, AssetDefinition> jsonToAssetDefinitionConverter;

    public AssetRepository(
            final Supplier<File> assetDefinitionsProvider,
            final Supplier<File> assetTempDefinitionsProvider,
            final Converter<JsonObject, AssetDefinition> jsonToAssetDefinitionConverter) {
        this.assetDefinitionsProvider = assetDefinitionsProvider;
        this.assetTempDefinitionsProvider = assetTempDefinitionsProvider;
        this.jsonToAssetDefinitionConverter = jsonToAssetDefinitionConverter;
    }


    public Observable<AssetDefinition> getAssets() {
        return Observable.create(new Observable.OnSubscribe<AssetDefinition>() {
            @Override
            public void call(Subscriber<? super AssetDefinition> subscriber) {
                FileReader reader1 = null, reader2 = null;
                try {
                    // The main file is opened even when the temporary one will be parsed, so a
                    // missing main file ends the stream with onError.
                    reader1 = new FileReader(assetDefinitionsProvider.get());
                    // When the temporary file exists it replaces the main file as the parsed
                    // source; otherwise reader2 is the same reader as reader1. An empty array just
                    // completes.
                    reader2 = assetTempDefinitionsProvider.get().exists() ? new FileReader(assetTempDefinitionsProvider.get()) : reader1;
                    JsonArray jsonArray = new Gson().fromJson(new com.google.gson.stream.JsonReader(reader2), JsonArray.class);
                    for (JsonElement jsonElement : jsonArray) {
                        AssetDefinition virtualAsset = jsonToAssetDefinitionConverter.convert(jsonElement.getAsJsonObject());
                        if(virtualAsset != null) {
                            subscriber.onNext(virtualAsset);
                        }
                    }
                    subscriber.onCompleted();
                } catch (FileNotFoundException e) {
                    subscriber.onError(e);
                } finally {
                    AppUtils.closeQuietly(reader1, reader2);
                }
            }
        });
    }


    public Observable<AssetDefinition> getAssetsByIdAndLang(final String id, final String lang) {
        return Observable.create(new Observable.OnSubscribe<AssetDefinition>() {
            @Override
            public void call(Subscriber<? super AssetDefinition> subscriber) {
                FileReader reader1 = null, reader2 = null;
                try {
                    // Opening the main file makes a missing file end the stream with onError; the
                    // query below reads the file by path, not through this reader.
                    reader1 = new FileReader(assetDefinitionsProvider.get());
                    if(assetTempDefinitionsProvider.get().exists())
                        reader2 = new FileReader(assetTempDefinitionsProvider.get());

                    // entries in the given language, or without one, whose "use" contains the id
                    Criteria languageCriteria = Criteria.where("language");
                    // The results of is and contains are not kept, so these calls must update the
                    // Criteria they are called on for the filter to hold both conditions.
                    languageCriteria.is(lang);
                    Criteria useCriteria = languageCriteria.and("use");
                    useCriteria.contains(id);
                    Filter languageFilter = Filter.filter(useCriteria);
                    Criteria noLanguageCriteria = Criteria.where("language");
                    noLanguageCriteria.is("");
                    Criteria noLanguageUseCriteria = noLanguageCriteria.and("use");
                    noLanguageUseCriteria.contains(id);
                    // The two filters are joined with or, and their text form appended to "$."
                    // selects array elements matching either branch. For lang "en", an entry with
                    // language "en" or an empty language is kept when its use contains id.
                    String pathToUniqueElement = "$." + languageFilter.or(noLanguageUseCriteria);

                    // JSONPathの Configuration設定
                    com.jayway.jsonpath.Configuration.Defaults configuration = new com.jayway.jsonpath.Configuration.Defaults() {
                        public final com.jayway.jsonpath.spi.json.JsonProvider jsonProvider = new com.jayway.jsonpath.spi.json.GsonJsonProvider();
                        public final com.jayway.jsonpath.spi.mapper.MappingProvider mappingProvider = new com.jayway.jsonpath.spi.mapper.GsonMappingProvider();
                        @Override
                        public com.jayway.jsonpath.spi.json.JsonProvider jsonProvider() {
                            return jsonProvider;
                        }
                        @Override
                        public com.jayway.jsonpath.spi.mapper.MappingProvider mappingProvider() {
                            return mappingProvider;
                        }
                        @Override
                        public Set<com.jayway.jsonpath.Option> options() {
                            return EnumSet.noneOf(com.jayway.jsonpath.Option.class);
                        }
                    };
                    // setDefaults changes a process-wide default, so it affects every later
                    // JsonPath call; the lock only orders callers that also synchronize on
                    // Configuration.class.
                    synchronized (com.jayway.jsonpath.Configuration.class) {
                        com.jayway.jsonpath.Configuration.setDefaults(configuration);
                    }

                    // Only the main definitions file is queried here, so the temporary file does
                    // not change this stream's results.
                    for(JsonElement virtual : (JsonArray) JsonPath.read(assetDefinitionsProvider.get(), pathToUniqueElement)) {
                        AssetDefinition definition = jsonToAssetDefinitionConverter.convert(virtual.getAsJsonObject());
                        if(definition != null) {
                            subscriber.onNext(definition);
                        }
                    }
                    subscriber.onCompleted();

                } catch (FileNotFoundException e) {
                    subscriber.onError(e);
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    AppUtils.closeQuietly(reader1, reader2);
                }
            }
        });
    }

}
