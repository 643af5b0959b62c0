/*
 * Holds the GPS-gap threshold and the latest GPS fix time, in milliseconds.
 */
package app.location.state;

public class LocationState {

    public final long timeThreshold;
    public long lastGpsTime;

    public LocationState(long timeThreshold) {
        this.timeThreshold = timeThreshold;
    }
}
