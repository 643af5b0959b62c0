/*
 * Orientation lock choices: fixed portrait, fixed landscape, or following the sensor.
 */
package app.model.screen;

public enum LockMode {
    PORTRAIT,
    LANDSCAPE,
    SENSOR;

    LockMode() {
    }
}
