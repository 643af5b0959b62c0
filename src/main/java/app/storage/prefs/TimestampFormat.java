/*
 * English-locale formatter for date, 24-hour time and zone offset; SimpleDateFormat is not
 * thread-safe.
 */
package app.storage.prefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimestampFormat {
    public final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);
}
