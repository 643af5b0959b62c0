/*
 * Maps a uri text to an absolute path under the supplied files directory. An empty input or an
 * unhandled scheme gives null and a report through the listener. Remote and file uris keep only
 * their last segment, while the remainder of an asset uri runs through the path converter first.
 */
package app.convert;

import app.font.FontLoadListener;
import app.functional.Converter;
import app.functional.Supplier;

import app.view.compat.AppUtils;

import java.io.File;

public class UriConverter implements Converter<String, String> {

    public final Supplier<File> filesDir;
    public final Converter<String, String> pathConverter;
    public final FontLoadListener logger;

    public UriConverter(Supplier<File> filesDir,
                        Converter<String, String> pathConverter,
                        FontLoadListener logger) {
        this.filesDir = filesDir;
        this.pathConverter = pathConverter;
        this.logger = logger;
    }

    // Maps a remote, file or asset uri to a local path below the files directory.
    @Override
    public String convert(String from) {
        String path = null;
        if (AppUtils.hasText(from)) {
            if (from.startsWith("http://") || from.startsWith("https://") ||
                    from.startsWith("file://")) {
                // The substring starts at the last slash, so a uri ending in "/img/pic.png" yields
                // "/pic.png"; only the final segment names the file, so uris sharing that segment
                // map to the same path.
                int slashPos = from.lastIndexOf("/");
                String filename = from.substring(slashPos);
                File file = new File(filesDir.get(), filename);
                path = file.getAbsolutePath();
            } else if (from.startsWith("wzasset://")) {
                // Strips the 10-character scheme prefix; the remainder is converted and then
                // resolved against the files directory.
                from = from.substring(10);
                String pathSegment = pathConverter.convert(from);
                File file = new File(filesDir.get(), pathSegment);
                path = file.getAbsolutePath();
            }
        }
        if (path == null) {
            logger.onFontLoaded("Not supported uri: " + from);
        }
        return path;
    }

}
