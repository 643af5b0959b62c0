// Stand-in for AltBeacon's Beacon: one ranged beacon (iBeacon uuid, major, minor) with the distance
// in metres the device estimated for it. A run or a test builds these and hands them to
// BeaconManager.deliverRangingCycle.
package org.altbeacon.beacon;

public class Beacon {

    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;
    private final double distance;

    public Beacon(Identifier id1, Identifier id2, Identifier id3, double distance) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.distance = distance;
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "Beacon " + id1 + " " + id2 + " " + id3 + " at " + distance + " m";
    }
}
