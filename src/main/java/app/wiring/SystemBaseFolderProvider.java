package app.wiring;

import app.net.api.Sink;
import app.poi.PreferencesStore;
import app.core.env.AppEnvironment;
import app.functional.Supplier;
import app.view.compat.AppUtils;

import java.io.File;

/**
 * Gets the "obj" folder under the configured system base folder, or under the
 * external files folder when no base folder is configured.
 */
public final class SystemBaseFolderProvider implements Supplier<File> {

    @Override
    public File get() {
        // The store is cast to PreferencesStore, so any other KeyValueStore implementation here
        // throws ClassCastException.
        Sink pre = AppUtils.createPreferenceStore();
        // getExternalFilesDir returns null when external storage is unavailable. new File(null,
        // "obj") then gives the relative path "obj".
        File external = AppEnvironment.getAppContext().getExternalFilesDir(null);

        // derive the actual folder
        boolean hasOverridePath = false;
        String applyPath = null;
        String key = "system-base-folder";
        String overridePath = ((PreferencesStore) pre).preferences.getString(key, null);

        // The stored value replaces the external folder only when AppUtils.hasText returns true for it.
        if (!AppUtils.hasText(overridePath)) {
            hasOverridePath = false;
        } else {
            hasOverridePath = true;
            applyPath = overridePath;
        }

        File base = external;
        if (hasOverridePath) {
            File overrideFile = new File(applyPath);
            base = overrideFile;
        }

        // Example: an override of "/data/x" gives "/data/x/obj".
        File subFolder = new File(base, "obj");
        return subFolder;
    }
}
