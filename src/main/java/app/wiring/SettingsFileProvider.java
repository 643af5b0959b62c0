/*
 * Resolves the settings file through ManifestUpdater's provider, looked up anew on each get.
 */
package app.wiring;

import app.asset.repository.ManifestUpdater;
import app.functional.Supplier;

import java.io.File;

public final class SettingsFileProvider implements Supplier<File> {

    @Override
    public File get() {
        Supplier<File> f = ManifestUpdater.getSettingsFileProvider();
        return f.get();
    }
}
