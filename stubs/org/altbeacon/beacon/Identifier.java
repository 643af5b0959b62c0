// Stand-in for AltBeacon's Identifier: one beacon identifier (uuid, major or minor) as its text,
// which toString gives back unchanged (the app joins major and minor by their text).
package org.altbeacon.beacon;

public class Identifier {

    private final String value;

    public Identifier(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
