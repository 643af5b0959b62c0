package app.sync2;

/**
 * Loads collections and their items.
 */
public interface Loader {

}
