/*
 * Writes tour navigation extras onto an Intent: tour id, clear-top and finish-top flags, GPS and
 * beacon states, and the tour_pid, node_pid and tag entries of an extras map. Notification
 * parameter, id and context calls are inherited no-ops.
 */
package app.notification.intent.extras;

import android.content.Intent;

import java.util.Map;

public class TourIntentExtras extends NoOpIntentExtras {

    public TourIntentExtras() {
    }

    @Override
    public void putTourId(Intent target, String tourId) {
        target.putExtra(INTENT_EXTRA_TOUR_ID, tourId);
    }

    @Override
    public void putClearTop(Intent target, boolean clear) {
        target.putExtra(INTENT_EXTRA_CLEAR_TOP, clear);
    }

    @Override
    public void putFinishTopActivity(Intent target) {
        // Writes only true, so this extra is either present and true or absent.
        target.putExtra(INTENT_EXTRA_SHOULD_FINISH_TOP_ACTIVITY, true);
    }

    @Override
    public void putGpsState(Intent target, boolean state) {
        target.putExtra(INTENT_EXTRA_GPS_STATE, state);
    }

    @Override
    public void putBeaconState(Intent target, boolean state) {
        target.putExtra(INTENT_EXTRA_BEACON_STATE, state);
    }

    @Override
    public void putExtrasMap(Intent target, Map<String, String> extras) {
        if(extras == null) return;

        for(Map.Entry<String, String> entry : extras.entrySet()){
            if(entry.getValue() == null) continue;
            if(entry.getKey().equals("tour_pid")){
                // tour_pid lands under the same key as putTourId, so whichever of the two runs
                // later on the Intent wins.
                target.putExtra(INTENT_EXTRA_TOUR_ID, entry.getValue());
            }else if(entry.getKey().equals("node_pid")){
                target.putExtra(INTENT_EXTRA_POI_ID, entry.getValue());
            }else if(entry.getKey().equals("tag")){
                target.putExtra(INTENT_EXTRA_TAG, entry.getValue());
            }
        }
    }
}
