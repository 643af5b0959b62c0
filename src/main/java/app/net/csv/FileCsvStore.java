/*
 * Keeps an event log in one UTF-8 file: each write appends to it, and a read consumes the whole
 * file by returning its text and deleting it.
 */
package app.net.csv;

import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileCsvStore implements CsvStore {
    
    public final File file;
    
    public FileCsvStore(File file) {
        this.file = file;
    }
    
    @Override
    public String read() {
        try {
            if (file.exists()) {
                String content = FileUtils.readFileToString(file, "utf-8");
                // Deleting after the read means each batch is returned only once; null means the
                // file was absent or could not be read.
                FileUtils.deleteQuietly(file);
                return content;
            }
        } catch (IOException exception) {
            Log.e("c", "error reading csv lines", exception);
        }
        
        return null;
    }
    
    @Override
    public void write(String events) {
        try {
            // The newline goes only between entries, so on a new file write(" a,b ") stores "a,b",
            // and a later write("c,d") gives "a,b\nc,d"; events must not be null.
            String prefix = file.exists() ? "\n" : "";
            FileUtils.writeStringToFile(file, prefix + events.trim(), "utf-8", true);
        } catch (IOException exception) {
            Log.e("c", "error appending csv lines", exception);
        }
    }
}
