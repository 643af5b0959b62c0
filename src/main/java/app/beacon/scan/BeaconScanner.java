/*
 * Runs beacon ranging through the AltBeacon BeaconManager. The class is both the RangeCallback the
 * app calls and the BeaconConsumer the manager binds through. startScanning stores the region and
 * binds, and the library then calls onBeaconServiceConnect, which starts ranging on that stored
 * region, so the region must be set before the bind. Results go to the single RangeNotifier set
 * last. stopScanning ends ranging if it had started and then unbinds.
 */
package app.beacon.scan;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconScanner implements RangeCallback, BeaconConsumer {

    /**
     * Shared by every instance; startScanning registers it with the manager so advertisements in
     * this layout are parsed.
     */
    public static final BeaconParser iBeaconParser = new BeaconParser()
            .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
    public final BeaconManager manager;
    public final Context context;
    public boolean rangingActive;
    public Region region;

    public BeaconScanner(Context context) {
        // The manager is shared application-wide, so the 100 ms scan and gap periods set here
        // affect every user of it.
        manager = BeaconManager.getInstanceForApplication(context);
        manager.setForegroundScanPeriod(100);
        manager.setForegroundBetweenScanPeriod(100);
        this.context = context;
    }

    @Override
    public void setRangeNotifier(RangeNotifier notifier) {
        // Clearing first leaves exactly one notifier, so results never reach a listener set
        // earlier.
        manager.removeAllRangeNotifiers();
        manager.addRangeNotifier(notifier);
    }

    @Override
    public void stopScanning(Region region) {
        // Ranging is stopped only if onBeaconServiceConnect started it; the unbind below runs
        // either way.
        if (rangingActive) {
            try {
                manager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                throw new RuntimeException("Cannot stop ranging beacons.", e);
            }
            rangingActive = false;
        }
        manager.unbind(this);
    }

    @Override
    public void startScanning(Region region) {
        this.region = region;
        manager.getBeaconParsers().add(iBeaconParser);
        // Binding is asynchronous; ranging begins in onBeaconServiceConnect once the service
        // connects.
        manager.bind(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        rangingActive = true;
        try {
            manager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            throw new RuntimeException("Cannot start ranging beacons.", e);
        }
    }

    //region -= delegate methods =-
    @Override
    public Context getApplicationContext() {
        // This and the two methods below forward to the constructor's context; the manager binds
        // and unbinds its service through them.
        return context;
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        context.unbindService(connection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int mode) {
        return context.bindService(intent, connection, mode);
    }
    //endregion
}
