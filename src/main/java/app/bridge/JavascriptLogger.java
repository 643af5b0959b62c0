/*
 * Writes each string it converts to the Android log at the priority fixed when it was constructed,
 * under the tag JavascriptLog, and always returns an empty string.
 */
package app.bridge;

import android.util.Log;

import app.functional.Converter;

import app.view.compat.AppUtils;

public class JavascriptLogger implements Converter<String, String> {
    public final int logPriority;

    public JavascriptLogger(int logPriority) {
        this.logPriority = logPriority;
    }

    @Override
    public String convert(String args) {
        // A null or empty argument is still logged, as a placeholder text.
        String message = AppUtils.isStringNullOrEmpty(args) ? "<no message>" : args;
        Log.println(logPriority, "JavascriptLog", message);
        return "";
    }
}
