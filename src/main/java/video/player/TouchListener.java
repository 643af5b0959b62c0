/*
 * Toggles the controls on each finished tap while playing, and leaves touches unhandled otherwise.
 */
package video.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * Toggles the controls on touch while playing.
 */

public class TouchListener implements View.OnTouchListener {

    public final ControlsView controls;

    public TouchListener(ControlsView controls) {
        this.controls = controls;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (controls.isPlaying()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (controls.controlsVisible) {
                    controls.hideControls();
                } else {
                    controls.showControls();
                }
            }
            // Returning true while playing consumes the gesture, which lets ACTION_UP arrive after
            // ACTION_DOWN; when not playing, false lets the touch go elsewhere.
            return true;
        } else {
            return false;
        }
    }
}
