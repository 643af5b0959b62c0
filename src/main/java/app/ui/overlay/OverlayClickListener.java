/*
 * Click handler for an overlay view. It either reports a point-of-interest selection to the script
 * engine or starts an activity, and then dismisses the overlay entry.
 */
package app.ui.overlay;

import android.content.Intent;
import android.view.View;

import app.pipeline.Singletons;
import app.calvaza.engine.JsEngineWrapper;
import app.bridge.constants.EventType;
import app.event.format.Event;
import app.notification.poi.toast.PoiToastListener;
import app.view.compat.AppUtils;

public class OverlayClickListener implements View.OnClickListener {
    
    public final OverlayManager.OverlayItem item;
    public final Intent intent;
    public final OverlayManager manager;
    public final OverlayEntry entry;
    
    public OverlayClickListener(OverlayManager manager, OverlayManager.OverlayItem item, Intent intent, OverlayEntry entry) {
        this.manager = manager;
        this.item = item;
        this.intent = intent;
        this.entry = entry;
    }
    
    @Override
    public void onClick(View view) {
        // An item takes precedence over the intent and must be a PoiToastListener, or the cast
        // throws; the event carries the POI title through AppUtils.pidParam.
        if (item != null) {
            PoiToastListener toast = (PoiToastListener) item;
            ((JsEngineWrapper) Singletons.engine).dispatch(
                    new Event(EventType.EVENT_NOTIFICATION_SELECT_POI, AppUtils.pidParam(toast.poi.title)));
            
        } else if (manager.activity != null && intent != null) {
            manager.activity.startActivity(intent);
        }
        
        // Runs on every click; animateIn slides the entry out, and does nothing if the entry was
        // already dismissed, for example by the timed hide.
        manager.animateIn(entry);
    }
}
