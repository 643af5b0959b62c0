/*
 * Turns one manifest asset object into an AssetDefinition, or returns null when it lacks a pid,
 * any recognised target, or an "original" file. Scalar fields go through getString and getLong,
 * which map missing or JSON null values to defaults. Targets come from the space-separated "use"
 * string via the injected converter. File entries without a url get one built from their path by
 * the manifest reader.
 */
package app.update.convert;

import app.asset.repository.ManifestReader;
import app.asset.AssetDefinition;
import app.asset.AssetTarget;
import app.asset.RemoteFile;
import app.asset.TargetType;
import app.functional.Converter;

import app.view.compat.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class ManifestAssetConverter implements Converter<JsonObject, AssetDefinition> {

    public final ManifestReader manifestExtractor;
    public final Converter<String, List<AssetTarget>> useToTargetIdsConverter;

    public ManifestAssetConverter(ManifestReader manifestExtractor, Converter<String, List<AssetTarget>> useToTargetIdsConverter) {
        this.manifestExtractor = manifestExtractor;
        this.useToTargetIdsConverter = useToTargetIdsConverter;
    }

    /**
     * A missing property, a null object or an element of type JsonNull all give 0.
     */
    private long getLong(JsonObject jsonObject, String propertyName) {
        JsonElement jsonElement = jsonObject == null ? null : jsonObject.get(propertyName);
        JsonPrimitive jsonPrimitive = jsonElement == null || jsonElement instanceof JsonNull ? null : jsonElement.getAsJsonPrimitive();

        return jsonPrimitive == null ? 0L : jsonPrimitive.getAsLong();
    }

    /**
     * Missing or null properties give an empty string rather than null.
     */
    private String getString(JsonObject jsonObject, String propertyName) {
        return getString(jsonObject, propertyName, "");
    }

    /**
     * Passing null as the default, as done for "language", leaves a missing value null instead of
     * "".
     */
    private String getString(JsonObject jsonObject, String propertyName, String defaultValue) {
        JsonElement jsonElement = jsonObject == null ? null : jsonObject.get(propertyName);
        JsonPrimitive jsonPrimitive = jsonElement == null || jsonElement instanceof JsonNull ? null : jsonElement.getAsJsonPrimitive();
        String stringValue = defaultValue;

        if(jsonPrimitive != null) {
            stringValue = jsonPrimitive.getAsString();
        }

        return stringValue;
    }

    @Override
    public AssetDefinition convert(JsonObject assetObject) {
        if(assetObject == null) {
            return null;
        }

        RemoteFile mainFile = null;
        RemoteFile defaultFile = null;
        List<RemoteFile> transformedFiles = new ArrayList<>();

        String pid = getString(assetObject, "pid");
        String usage = getString(assetObject, "usages");
        String locale = getString(assetObject, "language", null);
        // A missing "synchronise" object gives null here, which getString turns into "" for
        // targetTypeFrom.
        String targetMode = getString(assetObject.getAsJsonObject("synchronise"), "defaultmode");

        TargetType targetType = TargetType.targetTypeFrom(targetMode);
        List<AssetTarget> targetIds = this.useToTargetIdsConverter.convert(getString(assetObject, "use"));

        JsonElement fileMember = assetObject.get("files");
        // A missing "files" member casts to null, and the loop is skipped; without files no main
        // file exists and the method returns null.
        JsonArray fileObjectSet = (JsonArray) fileMember;

        if (fileObjectSet != null) {
            for (JsonElement fileValue : fileObjectSet) {
                JsonObject fileObject = fileValue.getAsJsonObject();
                String transformation = getString(fileObject, "label");
                String path = getString(fileObject, "path");
                String url = getString(fileObject, "url");

                if(AppUtils.isStringNullOrEmpty(url)) {
                    // For example, a file with path "img/a.png" and no url gets the manifest base
                    // URL with that path appended.
                    url = this.manifestExtractor.appendToBaseUrl(path);
                }

                // Missing md5, mimetype, path or size become "" or 0 through the helpers.
                RemoteFile remoteFile = RemoteFile.Builder.remoteFile()
                        .withMd5(getString(fileObject, "md5"))
                        .withFormat(getString(fileObject, "mimetype"))
                        .withTransformation(transformation)
                        .withPath(path)
                        .withUrl(url)
                        .withSize(getLong(fileObject, "size"))
                        .build();

                // "original" becomes only the main file and stays out of the transformed list;
                // "default" is kept both as defaultFile and in the list. If a label repeats, the
                // last entry wins.
                if("original".equals(transformation)) {
                    mainFile = remoteFile;
                } else {
                    if("default".equals(transformation)) {
                        defaultFile = remoteFile;
                    }

                    transformedFiles.add(remoteFile);
                }
            }
        }

        // All three are required; callers must handle the null returned otherwise.
        if(!AppUtils.isStringNullOrEmpty(pid) && !AppUtils.isListNullOrEmpty(targetIds) && mainFile != null) {
            return AssetDefinition.Builder.assetDefinition()
                    .withAssetId(pid)
                    .withLocale(locale)
                    .withTargetType(targetType)
                    .withTargetIds(targetIds)
                    .withMainFile(mainFile)
                    .withDefaultFile(defaultFile)
                    .withTransformedFiles(transformedFiles)
                    .withUsage(usage)
                    .build();
        }

        return null;
    }
}
