/*
 * Builds a device description from the build model, the Android release and an extra string, for
 * example "M - android - 13 - en_US".
 */
package analytics.event;

import android.os.Build;

import app.functional.Supplier;

public class DeviceInfoSupplier implements Supplier<String> {
    public final Supplier<String> extraSupplier;

    public DeviceInfoSupplier(Supplier<String> extraSupplier) {
        this.extraSupplier = extraSupplier;
    }

    @Override
    public String get() {
        return Build.MODEL + " - android - " + Build.VERSION.RELEASE + " - " + extraSupplier.get();
    }
}
