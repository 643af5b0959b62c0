/*
 * Fetches the system Vibrator service once, at construction, and keeps it for callers.
 */
package app.calvaza.engine.android.vibration;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHolder {
    public final Vibrator vibrator;

    public VibratorHolder(final Context context) {
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
