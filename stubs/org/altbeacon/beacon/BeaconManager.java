// Stand-in for AltBeacon's BeaconManager: one per application, as on a device. bind connects at
// once (onBeaconServiceConnect); ranging a region only marks it as ranged. Ranged beacons come in
// the way a device's scan would bring them: a run or a test hands a cycle's beacons to
// deliverRangingCycle, and every registered RangeNotifier gets them while that region is ranged.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class BeaconManager {

    private static BeaconManager instance;

    private final Context applicationContext;
    private final Set<RangeNotifier> rangeNotifiers = new CopyOnWriteArraySet<>();
    private final Set<Region> rangedRegions = new CopyOnWriteArraySet<>();
    private final Set<BeaconConsumer> consumers = new CopyOnWriteArraySet<>();
    private final List<BeaconParser> beaconParsers = new CopyOnWriteArrayList<>();
    private long foregroundScanPeriod;
    private long foregroundBetweenScanPeriod;

    private BeaconManager(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The application's manager; a new application (a new run or test) gets a new one. */
    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new BeaconManager(applicationContext);
        }
        return instance;
    }

    public void setForegroundScanPeriod(long millis) {
        foregroundScanPeriod = millis;
    }

    public void setForegroundBetweenScanPeriod(long millis) {
        foregroundBetweenScanPeriod = millis;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.add(notifier);
    }

    public void removeAllRangeNotifiers() {
        rangeNotifiers.clear();
    }

    public void bind(BeaconConsumer consumer) {
        consumers.add(consumer);
        consumer.onBeaconServiceConnect();
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.add(region);
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
    }

    /**
     * One ranging cycle as the device saw it: hands the beacons to every registered RangeNotifier,
     * on the calling thread, if ranging is started for the region (a region equal to the one the
     * app ranges, e.g. new Region("all-beacons", null, null, null)). An empty collection is a cycle
     * that saw no beacon. Returns whether the cycle was delivered.
     */
    public boolean deliverRangingCycle(Region region, Collection<Beacon> beacons) {
        if (!rangedRegions.contains(region)) {
            return false;
        }
        for (RangeNotifier notifier : rangeNotifiers) {
            notifier.didRangeBeaconsInRegion(new ArrayList<>(beacons), region);
        }
        return true;
    }

    @Override
    public String toString() {
        return "BeaconManager ranging " + rangedRegions + " for " + consumers.size() + " consumer(s), scan "
                + foregroundScanPeriod + " ms, pause " + foregroundBetweenScanPeriod + " ms, parsers " + beaconParsers;
    }
}
