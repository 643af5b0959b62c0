/*
 * Reports the display's current rotation as one of four orientation strings for the page.
 */
package app.core.device;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import app.functional.Supplier;

public class RotationSupplier implements Supplier<String> {

    public final WindowManager windowManager;

    public RotationSupplier(final Context context) {
        // Looked up once; the display rotation itself is read on every get call, so the result
        // follows later rotations.
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public String get() {
        // ROTATION_90 gives "right_up", ROTATION_180 (upside down) "bottom_up" and ROTATION_270
        // "left_up".
        final int orientation = windowManager.getDefaultDisplay().getRotation();
        switch (orientation) {
            case Surface.ROTATION_0: {
                return "top_up";
            }
            case Surface.ROTATION_90: {
                return "right_up";
            }
            case Surface.ROTATION_180: {
                return "bottom_up";
            }
            case Surface.ROTATION_270: {
                return "left_up";
            }
            // Any value outside the four Surface constants falls back to "top_up", so get never
            // returns null.
            default: {
                return "top_up";
            }
        }
    }
}
