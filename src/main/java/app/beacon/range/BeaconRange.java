/*
 * Holds no state; its constructor only accepts a Beacon-to-Double converter.
 */
package app.beacon.range;

import app.functional.Converter;

import org.altbeacon.beacon.Beacon;

public class BeaconRange {

    public BeaconRange(Converter<Beacon, Double> calculator) {
    }


}
