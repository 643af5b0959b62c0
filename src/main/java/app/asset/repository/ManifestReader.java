package app.asset.repository;

import app.error2.AppException;
import app.functional.Supplier;

import d.b.b.j;
import d.b.b.r;
import d.b.b.t;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * Reads the manifest from manifestFileProvider. json keeps its initial value until refresh finds
 * the file. In that state every URL getter throws AppException.
 */
public class ManifestReader {

    /**
     * The deserialized manifest file.
     */
    public r json = new r();
    public final Supplier<File> manifestFileProvider;

    public ManifestReader(final Supplier<File> fileProvider) {
        this.manifestFileProvider = fileProvider;

        refresh();
    }

    /**
     * Refresh the internal representation of the manifest from the internal file.
     */
    public void refresh() {
        // A missing file leaves json unchanged, whether that is the initial value or the last
        // manifest read.
        final File file = this.manifestFileProvider.get();
        try {
            final FileReader in = new FileReader(file);

            final j gson = new j();
            this.json = gson.b(new d.b.b.e0.a(in), r.class);
        } catch (final FileNotFoundException e) {
            // keep the previous manifest content
        }
    }

    public String appendToBaseUrl(final String suffix) {
        String baseUrl = baseUrl();
        if (!baseUrl.endsWith("/") && !suffix.startsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        return baseUrl + suffix;
    }

    /**
     * Get the base url of the server's API.
     *
     * @return the base url of the server's API.
     */
    public String baseUrl() {
        // If either lookup yields null, this throws AppException rather than returning null. The
        // same applies to the getters below.
        r serviceMap = json.i("service");
        if (serviceMap != null) {

            t baseUrlElement = serviceMap.j("urlbase");
            if (baseUrlElement != null) {
                return baseUrlElement.e();
            }
        }
        throw new AppException("cannot retrieve service.urlbase");
    }

    /**
     * @return the inventory id (contents.pid) of the manifest.
     */
    public String inventoryId() {
        r contentsMap = json.i("contents");
        if (contentsMap != null) {

            t pidElement = contentsMap.j("pid");
            if (pidElement != null) {
                return pidElement.e();
            }
        }
        throw new AppException("cannot retrieve contents.pid");
    }

    /**
     * @return the url of the toursql database
     */
    public String toursqlUrl() {
        r contentsMap = json.i("contents");
        if (contentsMap != null) {

            r toursqlMap = contentsMap.i("toursql");
            if (toursqlMap != null) {
                t uriElement = toursqlMap.j("path");
                if (uriElement != null) {
                    return appendToBaseUrl(uriElement.e());
                }
            }
        }
        throw new AppException("cannot retrieve contents.toursql.path");
    }

    /**
     * @return the settings url.
     */
    public String settingsUrl() {
        r mapSettings = json.i("settings");
        if (mapSettings != null) {
            t pathElement = mapSettings.j("path");
            if (pathElement != null) {
                return appendToBaseUrl(pathElement.e());
            }
        }
        throw new AppException("cannot retrieve settings.path");
    }

    /**
     * @return the url of the assets definition
     */
    public String assetsDefinitionUrl() {
        r mapAssets = json.i("assets");
        if (mapAssets != null) {
            t pathElement = mapAssets.j("path");
            if (pathElement != null) {
                return appendToBaseUrl(pathElement.e());
            }
        }
        throw new AppException("cannot retrieve assets.path");
    }

}
