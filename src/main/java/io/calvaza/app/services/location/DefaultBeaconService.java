/*
 * Runs a started-only background service that scans for every beacon through one process-wide
 * scanner. Each ranging callback is turned into a nearby-beacons event for the engine. The scanner
 * lives in a static field of NetworkFactory and is created by whichever instance comes first.
 * Scanning starts on the first start command and stops in onDestroy.
 */
package io.calvaza.app.services.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.analytics.AnalyticsTracker;
import app.wiring.NetworkFactory;
import app.pipeline.Singletons;
import app.calvaza.engine.AnalyticsChannel;
import app.calvaza.engine.JsEngineWrapper;
import app.content.model.NearbyBeacon;
import app.notification.event.NearbyBeaconsEvents;
import app.event.format.Event;
import app.core.env.AppEnvironment;
import app.beacon.convert.DistanceConverter;
import app.beacon.api.BeaconTag;
import app.beacon.range.BeaconRange;
import app.beacon.scan.BeaconScanner;
import app.beacon.scan.RangeCallback;

import java.util.ArrayList;
import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class DefaultBeaconService extends Service implements RangeNotifier {
    /**
     * Null identifiers in an AltBeacon Region act as wildcards, so this region matches any beacon.
     */
    public static final Region ALL_BEACONS_REGION = new Region("all-beacons", null, null, null);
    public final BeaconTag beaconProcessor;
    public final RangeCallback beaconManager;
    /**
     * Guards against starting the scan twice, since onStartCommand runs once for every
     * startService call.
     */
    public boolean ranging;

    public DefaultBeaconService() {
        this.beaconProcessor = new AnalyticsTracker(Singletons.engine, new BeaconRange(new DistanceConverter()));
        // the shared scanner is created on first use
        if (NetworkFactory.eventStore == null) {
            NetworkFactory.eventStore = new BeaconScanner(AppEnvironment.getAppContext());
        }
        this.beaconManager = NetworkFactory.eventStore;
        // The instance registers itself as the shared scanner's range notifier, so
        // didRangeBeaconsInRegion receives its results.
        beaconManager.setRangeNotifier(this);
    }

    @Override
    public void onDestroy() {
        // Scanning is stopped before the flag is cleared, so a later start command on a new
        // instance begins scanning again.
        beaconManager.stopScanning(ALL_BEACONS_REGION);
        ranging = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!ranging) {
            ranging = true;
            beaconManager.startScanning(ALL_BEACONS_REGION);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        // Safe by construction: the constructor always assigns an AnalyticsTracker here.
        AnalyticsTracker tracker = (AnalyticsTracker) beaconProcessor;
        ArrayList nearbyBeacons = new ArrayList<>();
        for (Beacon beacon : beacons) {
            NearbyBeacon.NearbyBeaconBuilder builder = NearbyBeacon.NearbyBeaconBuilder.nearbyBeacon();
            // The identifier joins the string forms of the second and third ids with no separator,
            // so ids "12" and "3" give "123".
            nearbyBeacons.add(builder.withIdentifier(beacon.getId2().toString() + beacon.getId3().toString())
                    .withDistance(beacon.getDistance()).build());
        }
        // The tracker's event sink must be a JsEngineWrapper, or the cast below throws; an empty
        // beacon collection still dispatches an event with an empty list.
        AnalyticsChannel channel = tracker.eventSink;
        Event event = NearbyBeaconsEvents.nearbyBeaconsEvent(nearbyBeacons);
        ((JsEngineWrapper) channel).dispatch(event);
    }
}
