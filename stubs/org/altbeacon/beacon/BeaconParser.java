// Stand-in for AltBeacon's BeaconParser: keeps the beacon layout it is given. The stand-in scans
// nothing itself (ranged beacons are handed in already parsed), so the layout is only kept.
package org.altbeacon.beacon;

public class BeaconParser {

    private String beaconLayout;

    public BeaconParser setBeaconLayout(String beaconLayout) {
        this.beaconLayout = beaconLayout;
        return this;
    }

    @Override
    public String toString() {
        return "BeaconParser " + beaconLayout;
    }
}
