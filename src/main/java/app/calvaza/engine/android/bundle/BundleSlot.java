package app.calvaza.engine.android.bundle;

/**
 * No state or behavior; instances carry only their type.
 */
public class BundleSlot {

    public BundleSlot() {
    }


}
