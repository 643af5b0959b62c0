/*
 * Turns a Beacon into its estimated distance, boxed as a Double; any other input fails with
 * ClassCastException.
 */
package app.beacon.convert;

import app.functional.Converter;

import org.altbeacon.beacon.Beacon;

public class DistanceConverter implements Converter {
    @Override
    public Object convert(Object value) {
        return ((Beacon) value).getDistance();
    }
}
