/*
 * Holds a JSON configuration read from a file and organised as named profiles of key-value
 * entries. The constructor parses the file once, and loadConfig can reread it. lookup uses the
 * profile named by the key supplier at each call and falls back to the "default" profile.
 */
package app.layout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import app.functional.Supplier;
import app.view.compat.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class ConfigLoader {

    public final Supplier<File> fileProvider;

    public final Supplier<String> keyProvider;

    public JsonObject config = new JsonObject();

    public ConfigLoader(Supplier<File> fileProvider, Supplier<String> keyProvider) {
        this.fileProvider = fileProvider;
        this.keyProvider = keyProvider;
        loadConfig();
    }

    // Looks the key up in the current profile and falls back to the "default" profile.
    public JsonElement lookup(String key) {
        // Profiles must be JSON objects, since getAsJsonObject throws ClassCastException for any
        // other value. A key present in the profile, even one set to JSON null, hides the default
        // value; only an absent key falls through.
        JsonObject profile = config.getAsJsonObject(keyProvider.get());
        JsonElement el = profile == null ? null : profile.get(key);
        if (el == null) {
            JsonObject configElement = config.getAsJsonObject("default");
            return configElement == null ? null : configElement.get(key);
        }
        return el;
    }

    // A missing file leaves the configuration empty.
    public final void loadConfig() {
        FileReader reader = null;
        try {
            // Parse errors are not caught here, so they reach the caller, including the
            // constructor's caller.
            reader = new FileReader(fileProvider.get());
            JsonObject loaded = new Gson().fromJson(new JsonReader(reader), JsonObject.class);
            // An empty file parses to null and is replaced by an empty object; a missing file
            // keeps the previous configuration.
            config = loaded == null ? new JsonObject() : loaded;
        } catch (FileNotFoundException ignored) {
        } finally {
            AppUtils.closeQuietly(reader);
        }
    }
}
