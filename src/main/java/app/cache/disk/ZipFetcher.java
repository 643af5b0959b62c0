package app.cache.disk;

import app.functional.Converter;

import app.view.compat.AppUtils;

import e.a.b.t.file.FileLoader;

import i.c0.e.k;
import i.m;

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
    public m<File> download(String url) {
        return source
            .download(url)
            .k(new i.b0.e_2<File, m<File>>() {
                @Override public m<File> call(File file) {

                    m<File> result;

                    try {
                        File out = diskCache.convert(AppUtils.toFileUri(file.getAbsolutePath()));

                        h.a.a.a.a.j(out);

                        ZipFile zipFile = new ZipFile(file);

                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();

                            // Directory entries are skipped, and only file entries are written.
                            if (!entry.isDirectory()) {
                                // For example, with out = /c/x, the entry ../x2/f resolves to
                                // /c/x2/f. The trailing separator stops /c/x2 from passing as
                                // inside /c/x.
                                File outputFile = new File(out, entry.getName());
                                // Entries must not be written outside the output folder
                                if (!outputFile.getCanonicalPath().startsWith(out.getCanonicalPath() + File.separator)) {
                                    // One bad entry aborts the whole unzip, and files already
                                    // written stay on disk.
                                    throw new IOException("Zip entry outside of target folder: " + entry.getName());
                                }
                                h.a.a.a.a.e(zipFile.getInputStream(entry), outputFile);
                            }
                        }

                        zipFile.close();
                        // The result is the folder, not the zip file.
                        result = new k<>(out);

                    } catch (IOException exception) {
                        result = m.h(exception);
                    }

                    return result;
                }
                    });
    }
}
