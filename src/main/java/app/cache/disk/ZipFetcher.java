/*
 * Wraps another loader, extracts each non-directory entry of every fetched zip into a folder, and
 * emits that folder. The folder comes from passing the zip's absolute path, as a file URI, through
 * the converter. A canonical-path check rejects entries that would land outside it.
 */
package app.cache.disk;

import app.functional.Converter;

import app.view.compat.AppUtils;

import e.a.b.t.file.FileLoader;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A decorator that unzips the fetched file into a folder given by a converter
 */
public class ZipFetcher implements FileLoader {

    public final FileLoader source;
    public final Converter<String, File> diskCache;

    public ZipFetcher(FileLoader source, Converter<String, File> diskCache) {
        this.source = source;
        this.diskCache = diskCache;
    }

    @Override
    public Observable<File> download(String url) {
        return source
            .download(url)
            .flatMap(new rx.functions.Func1<File, Observable<File>>() {
                @Override public Observable<File> call(File file) {

                    Observable<File> result;

                    try {
                        // The key is the location of the downloaded zip, not the original URL, so
                        // the output folder follows wherever the source stored the zip.
                        File out = diskCache.convert(AppUtils.toFileUri(file.getAbsolutePath()));

                        // forceMkdir creates the folder and any missing parents, and throws if a
                        // plain file already sits at that path.
                        org.apache.commons.io.FileUtils.forceMkdir(out);

                        ZipFile zipFile = new ZipFile(file);
                        try {

                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();

                            // Directory entries are skipped because copyInputStreamToFile creates
                            // any missing parent folders for each file it writes.
                            if (!entry.isDirectory()) {
                                // The separator appended in the check below also rejects sibling
                                // folders whose names start with the folder's name. For example,
                                // with out at /c/z, the path /c/z2/a fails the check while /c/z/a
                                // passes.
                                File outputFile = new File(out, entry.getName());
                                // Entries must not be written outside the output folder
                                if (!outputFile.getCanonicalPath().startsWith(out.getCanonicalPath() + File.separator)) {
                                    throw new IOException("Zip entry outside of target folder: " + entry.getName());
                                }
                                org.apache.commons.io.FileUtils.copyInputStreamToFile(zipFile.getInputStream(entry), outputFile);
                            }
                        }

                        } finally {
                            // The zip is closed even when an entry fails. Files extracted before
                            // the failure stay on disk, and the exception becomes an error
                            // emission.
                            zipFile.close();
                        }
                        // Emits the extraction folder, not the zip file.
                        result = Observable.just(out);

                    } catch (IOException exception) {
                        result = Observable.error(exception);
                    }

                    return result;
                }
                    });
    }
}
