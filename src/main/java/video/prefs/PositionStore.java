/*
 * Marker type with no methods; ControlsView casts it to PrefsPositionStore.
 */
package video.prefs;

public interface PositionStore {

}
