/*
 * Parses a JSON manifest file into a Gson JsonObject and answers lookups of nested string values
 * from it. The constructor reads the file once through refresh, and callers call refresh again
 * after the file changes. Each accessor reads the current json, so it sees the last successful
 * read. The settings, asset and toursql accessors join a relative path from the manifest onto
 * service.urlbase through appendToBaseUrl, so they also throw AppException when that base is
 * absent.
 */
package app.asset.repository;

import app.error2.AppException;
import app.functional.Supplier;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ManifestReader {

    /**
     * The deserialized manifest file.
     */
    public JsonObject json = new JsonObject();
    /**
     * Queried on every refresh, so the provider may resolve to a different file each time.
     */
    public final Supplier<File> manifestFileProvider;

    public ManifestReader(final Supplier<File> fileProvider) {
        this.manifestFileProvider = fileProvider;

        // Reads at construction. If the file does not exist yet, json stays the empty object.
        refresh();
    }

    /**
     * Refresh the internal representation of the manifest from the internal file.
     */
    public void refresh() {
        final File file = this.manifestFileProvider.get();
        // Only FileNotFoundException and IOException are caught here, so a Gson parse exception
        // propagates to whoever called refresh or the constructor.
        try (final FileReader in = new FileReader(file)) {

            final Gson gson = new Gson();
            this.json = gson.fromJson(new com.google.gson.stream.JsonReader(in), JsonObject.class);
        } catch (final FileNotFoundException e) {
            // keep the previous manifest content
        } catch (final IOException e) {
            // closing the reader failed; the manifest has already been read
        }
    }

    /**
     * Joins suffix onto baseUrl with one slash between them. For example, "api" + "x" takes the
     * first branch and gives "api/x". "api/" + "/x" drops the suffix's slash and gives "api/x".
     * "api" + "/x" matches neither branch and gives "api/x". Throws AppException through baseUrl
     * when service.urlbase is missing.
     */
    public String appendToBaseUrl(final String suffix) {
        String baseUrl = baseUrl();
        if (!baseUrl.endsWith("/") && !suffix.startsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (baseUrl.endsWith("/") && suffix.startsWith("/")) {
            return baseUrl + suffix.substring(1);
        }

        return baseUrl + suffix;
    }

    /**
     * Get the base url of the server's API.
     *
     * @return the base url of the server's API.
     */
    public String baseUrl() {
        // getAsJsonObject and getAsJsonPrimitive return null for an absent key, which falls
        // through to the AppException below.
        JsonObject serviceMap = json.getAsJsonObject("service");
        if (serviceMap != null) {

            JsonPrimitive baseUrlElement = serviceMap.getAsJsonPrimitive("urlbase");
            if (baseUrlElement != null) {
                return baseUrlElement.getAsString();
            }
        }
        throw new AppException("cannot retrieve service.urlbase");
    }

    /**
     * @return the inventory id (contents.pid) of the manifest.
     */
    public String inventoryId() {
        JsonObject contentsMap = json.getAsJsonObject("contents");
        if (contentsMap != null) {

            JsonPrimitive pidElement = contentsMap.getAsJsonPrimitive("pid");
            if (pidElement != null) {
                return pidElement.getAsString();
            }
        }
        throw new AppException("cannot retrieve contents.pid");
    }

    /**
     * @return the url of the toursql database
     */
    public String toursqlUrl() {
        JsonObject contentsMap = json.getAsJsonObject("contents");
        if (contentsMap != null) {

            JsonObject toursqlMap = contentsMap.getAsJsonObject("toursql");
            if (toursqlMap != null) {
                JsonPrimitive uriElement = toursqlMap.getAsJsonPrimitive("path");
                if (uriElement != null) {
                    // The manifest holds a relative path that is resolved against service.urlbase.
                    // A missing urlbase throws from baseUrl with that message instead of the one
                    // below.
                    return appendToBaseUrl(uriElement.getAsString());
                }
            }
        }
        throw new AppException("cannot retrieve contents.toursql.path");
    }

    /**
     * @return the settings url.
     */
    public String settingsUrl() {
        JsonObject mapSettings = json.getAsJsonObject("settings");
        if (mapSettings != null) {
            JsonPrimitive pathElement = mapSettings.getAsJsonPrimitive("path");
            if (pathElement != null) {
                return appendToBaseUrl(pathElement.getAsString());
            }
        }
        throw new AppException("cannot retrieve settings.path");
    }

    /**
     * @return the url of the assets definition
     */
    public String assetsDefinitionUrl() {
        JsonObject mapAssets = json.getAsJsonObject("assets");
        if (mapAssets != null) {
            JsonPrimitive pathElement = mapAssets.getAsJsonPrimitive("path");
            if (pathElement != null) {
                return appendToBaseUrl(pathElement.getAsString());
            }
        }
        throw new AppException("cannot retrieve assets.path");
    }

}
