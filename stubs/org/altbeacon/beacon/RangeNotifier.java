// Stand-in for AltBeacon's RangeNotifier: receives each ranging cycle's beacons for a region.
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
