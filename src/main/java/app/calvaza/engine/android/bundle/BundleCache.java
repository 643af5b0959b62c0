package app.calvaza.engine.android.bundle;

/**
 * Declares no members; only its type is usable.
 */
public class BundleCache {
}
