/*
 * Supplies a new, empty Android Bundle on each call to get.
 */
package app.calvaza.engine.android.bundle;

import android.os.Bundle;

import app.functional.Supplier;

public class BundleFactory implements Supplier<Bundle> {
    @Override
    public Bundle get() {
        return new Bundle();
    }
}
