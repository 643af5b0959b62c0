/*
 * Maps an Item under a Scope to a file below the asset directory, using the entry path from the
 * lookup, and refuses paths that leave that directory. It also carries the cache-directory
 * supplier and the signature function that other classes use directly.
 */
package app.source.remote;

import app.functional.Converter;
import app.functional.Supplier;
import app.media.uri.lookup.EntryLookup;
import app.model.feature.Item;
import app.model2.Scope;

import java.io.File;
import java.io.IOException;

public class ResourceFileResolver {

    public final Supplier<File> cacheDirProvider;
    public final Supplier<File> directoryProvider;
    public final Converter<File, String> fileNameFunction;
    public final EntryLookup pathResolver;

    public ResourceFileResolver(Supplier<File> cacheDirProvider, Supplier<File> directoryProvider,
                                Converter<File, String> fileNameFunction, EntryLookup pathResolver) {
        this.cacheDirProvider = cacheDirProvider;
        this.directoryProvider = directoryProvider;
        this.fileNameFunction = fileNameFunction;
        this.pathResolver = pathResolver;
    }

    public File resolveFile(Scope scope, Item item) {
        File base = directoryProvider.get();
        // The directory is fetched from the supplier on every call, so a changed supplier result
        // takes effect at once.
        File file = new File(base, pathResolver.findEntry(scope, item).path);
        requireInside(base, file);
        return file;
    }

    private static void requireInside(File base, File file) {
        try {
            // A null base falls back to the canonical working directory.
            String basePath = (base != null ? base : new File("")).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops "/data/assets2/x" from passing for a base of
            // "/data/assets". A path of "../x" against "/data/assets" resolves to "/data/x" and is
            // rejected.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

            if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
                throw new IllegalArgumentException("asset path outside of " + basePath + ": " + file);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot resolve asset path " + file, e);
        }
    }
}
