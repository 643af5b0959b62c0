/*
 * Declares start, stop and notifier hooks for beacon ranging, with NO_OP as an implementation that
 * does nothing.
 */
package app.beacon.scan;

import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public interface RangeCallback {

    /**
     * Usable wherever a RangeCallback is required but no scanning should happen; each of its three
     * methods returns without effect.
     */
    RangeCallback NO_OP = new RangeCallback() {
        @Override
        public void setRangeNotifier(RangeNotifier notifier) {
            // no-op
        }

        @Override
        public void stopScanning(Region region) {
            // no-op
        }

        @Override
        public void startScanning(Region region) {
            // no-op
        }
    };

    void setRangeNotifier(RangeNotifier notifier);

    void stopScanning(Region region);

    void startScanning(Region region);

}
