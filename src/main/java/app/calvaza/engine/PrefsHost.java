package app.calvaza.engine;

/**
 * Read side of the rules engine's preferences; PreferencesTourStore implements it.
 */
public interface PrefsHost {

    String getLoadedTourId();

    boolean getBoolean(String key, boolean defaultValue);
}
