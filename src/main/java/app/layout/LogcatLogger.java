/*
 * Sends each reported message to the Android log at debug level under the tag given at
 * construction.
 */
package app.layout;

import android.util.Log;

import app.font.FontLoadListener;

public class LogcatLogger implements FontLoadListener {

    public final String tag;

    public LogcatLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void onFontLoaded(String message) {
        Log.d(tag, message);
    }
}
