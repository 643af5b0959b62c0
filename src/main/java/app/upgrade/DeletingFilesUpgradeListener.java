/*
 * On every upgrade, whatever the version numbers, deletes each file or folder its suppliers yield.
 * Each supplier is asked for its path only at upgrade time, not when the listener is built.
 */
package app.upgrade;

import app.file.ProviderFactory;
import app.functional.Supplier;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrade listener that deletes the files returned by its providers.
 */
public class DeletingFilesUpgradeListener implements UpgradeListener {
    public final List<Supplier<File>> providers;

    public DeletingFilesUpgradeListener(List<Supplier<File>> providers) {
        this.providers = providers;
    }

    public static UpgradeListener deletingFilesUpgradeListener(Supplier<File> ... providers) {
        return new DeletingFilesUpgradeListener(Arrays.asList(providers));
    }

    /**
     * Wraps fixed files with ProviderFactory.directProvider, so both factories produce the same
     * kind of supplier list.
     */
    public static UpgradeListener deletingFilesUpgradeListener(File ... files) {
        List<Supplier<File>> list = new ArrayList<>();
        for (File file : files) {
            list.add(ProviderFactory.directProvider(file));
        }
        return new DeletingFilesUpgradeListener(list);
    }

    public void onUpgrade(int oldVersion, int newVersion) {
        for (Supplier<File> provider : providers) {
            // deleteQuietly removes directories recursively and swallows failures, so one missing
            // or undeletable path does not stop the rest.
            org.apache.commons.io.FileUtils.deleteQuietly(provider.get());
        }
    }
}
