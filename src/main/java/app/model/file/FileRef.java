/*
 * Describes a file by its File, mime type and name, copied from a Builder; any unset builder field
 * stays null.
 */
package app.model.file;

import java.io.File;

public class FileRef {
    public final File file;
    public final String mime;
    public final String name;

    public FileRef(Builder builder) {
        this.file = builder.file;
        this.mime = builder.mime;
        this.name = builder.name;
    }

    public static class Builder {
        public File file;
        public String mime;
        public String name;
    }
}
