/*
 * On VIBRATE, runs the device vibrator held by VibratorHolder for a fixed 500 milliseconds; every
 * other action, valid or not, is ignored.
 */
package app.action.handlers;

import app.bridge.constants.ActionType;
import app.calvaza.engine.android.vibration.VibratorHolder;

import java.util.Map;

/**
 * Makes the device vibrate.
 */
public class VibrateHandler extends NoOpActionListener {

    public final VibratorHolder vibrator;

    public VibrateHandler(VibratorHolder vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        if (action == ActionType.VIBRATE) {
            vibrator.vibrator.vibrate(500L);
        }
    }

}
