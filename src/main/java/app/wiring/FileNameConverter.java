/*
 * Maps a path-like name to a file with the same last segment inside the app's external files
 * folder.
 */
package app.wiring;

import app.core.env.AppEnvironment;
import app.functional.Converter;

import java.io.File;

public final class FileNameConverter implements Converter<String, File> {

    @Override
    public File convert(String name) {
        String[] parts = name.split("/");
        // For example, "media/img/a.png" gives "a.png".
        String tail = parts.length == 0 ? name : parts[parts.length - 1];
        File folder = AppEnvironment.getAppContext().getExternalFilesDir(null);
        File file = new File(folder, tail);
        return file;
    }
}
