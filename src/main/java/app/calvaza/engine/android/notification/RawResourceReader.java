/*
 * Loads a text file from the class-path folder res/raw/ and returns its contents decoded as UTF-8.
 * A null name or any read failure yields an empty string, and failures are logged.
 */
package app.calvaza.engine.android.notification;

import android.util.Log;

import app.functional.Converter;
import app.view.compat.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class RawResourceReader implements Converter<String, String> {

    /**
     * This scratch buffer and the stream fields below hold per-call state, so one instance must
     * not convert on two threads at once.
     */
    public final char[] buffer = new char[4096];
    public InputStream input;
    public InputStreamReader reader;
    public StringWriter writer;

    @Override
    public String convert(final String fileName) {
        String res = "";

        if (fileName != null) {
            try {
                input = getClass().getClassLoader().getResourceAsStream("res/raw/" + fileName);
                // getResourceAsStream gives null for a missing entry; raising IOException sends
                // that case down the same log-and-return-empty path.
                if (input == null) {
                    throw new IOException("Raw resource not found: " + fileName);
                }
                reader = new InputStreamReader(input, "utf-8");
                writer = new StringWriter();
                int n = 0;
                // Copies in chunks of up to 4096 chars until read returns -1; for example, a
                // 10000-char file takes reads of 4096, 4096 and 1808.
                while (-1 != (n = reader.read(buffer))) {
                    writer.write(buffer, 0, n);
                }
                res = writer.toString();
            } catch (IOException e) {
                Log.e("c", "Can not convert raw resource.", e);
            } finally {
                // The streams are handed to AppUtils.closeQuietly on success and failure alike,
                // and the fields are then reset so no stream stays referenced after the call.
                AppUtils.closeQuietly(writer, reader, input);
                writer = null;
                reader = null;
                input = null;
            }
        }
        return res;
    }
}
