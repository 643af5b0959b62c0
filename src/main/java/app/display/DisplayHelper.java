/*
 * Classifies the current screen from the Android Resources configuration: orientation as landscape
 * or portrait, and size as phone, tablet or large tablet.
 */
package app.display;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.model.screen.DeviceClass;
import app.model.screen.Orientation;

public class DisplayHelper {
    public final Resources resources;

    public DisplayHelper(final Resources resources) {
        this.resources = resources;
    }

    public Orientation screenOrientation() {
        // Any value other than landscape, including undefined, counts as portrait.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    public DeviceClass deviceType() {
        // The mask keeps only the size bits; the size constants rise from small to xlarge, so the
        // >= checks pick the largest bucket reached, and undefined or normal sizes give PHONE.
        final int deviceType = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (deviceType >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return DeviceClass.LARGE_TABLET;
        } else if (deviceType >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return DeviceClass.TABLET;
        } else {
            return DeviceClass.PHONE;
        }
    }
}
