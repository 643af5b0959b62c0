/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.beacon.api;

public interface BeaconTag {

}
