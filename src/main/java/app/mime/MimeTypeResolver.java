/*
 * Guesses a MIME type from a File's name extension alone, for example "a.html" to "text/html",
 * returning null when the extension is unknown.
 */
package app.mime;

import app.functional.Converter;

import java.io.File;
import java.net.URLConnection;

public class MimeTypeResolver implements Converter {

    @Override
    public Object convert(Object object) {
        File file = (File) object;
        return URLConnection.guessContentTypeFromName(file.getName());
    }
}
