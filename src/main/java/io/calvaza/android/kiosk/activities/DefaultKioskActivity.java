package io.calvaza.android.kiosk.activities;

import android.app.Activity;

/**
 * The kiosk home screen; KioskHomeCallbacks builds its content (layout activity_kiosk) when it is
 * created, so it has no body of its own.
 */
public class DefaultKioskActivity extends Activity {
}
