package io.calvaza.android.kiosk.receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * The kiosk's device-admin component; LockTaskCallbacks checks that it is active and that the app
 * is device owner before starting lock task mode.
 */
public class KioskAdminReceiver extends DeviceAdminReceiver {
}
