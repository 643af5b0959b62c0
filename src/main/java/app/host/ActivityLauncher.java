package app.host;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Facade for starting activities and (un)registering broadcast receivers.
 */
public interface ActivityLauncher {
    /**
     * Extras must be set on the intent before this call.
     */
    void startActivity(Intent intent);
    /**
     * Unregister the same receiver instance that was registered here.
     */
    void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);
    void unregisterReceiver(BroadcastReceiver receiver);
}
